/*
 * Base class for a moving group of blocks: it keeps the blocks, their shape offsets, a pixel
 * origin on screen with its previous value, and the board cell of that origin. MoveLeft,
 * MoveRight, MoveDown and MoveUp only shift the pixel origin and save the old one.
 * AssembleBloDynamic then derives the board cell from the new origin and repositions every block
 * from it. Subclasses supply movement checks and effects through the abstract methods.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;

import android.graphics.Point;

//工厂抽象类
public abstract class FactoryAbs 
{
    //形状类
	protected BloShape bloShope=null;
    //方块数组
	protected BlockAbs[] aBlock=null;
    //清过程中的飞点母体数组：尽量采用非动态内存方法？
	protected Tail[] aTail=null;

    //清过程中的电子零件点母体数组：尽量采用非动态内存方法？
	protected Star[] aStar=null;

    //位置坐标：实际屏幕 ：头方块的左上角位于设备上的某一位置的点
	protected Point pRealOfScreen=new Point();
    //位置左标：实际屏幕 保存的上次的位置坐标
	protected Point pRealOfScreenLast=new Point();
    //头的数组定位 第一维相当于列 第二维相当于行 其与实际位置是相关联的
	public Point pMatrixOfBack=new Point();
    //方块的个数
	protected int uBlockCount=0;
    //是否加速
	protected boolean bAddSpeed=false;
    //本次碰撞是否成交结束了
	protected boolean bCanHold=false;
		
    public FactoryAbs()
    {
    }

    public abstract void ProduceBlock();
    
    public abstract boolean ShowSetDown(LayerManager lm1,LayerManager lm2);

    //方块是否可以移动
    public abstract boolean CanMove(BlockAbs[][] abBackBlock,char direction,int speed);

    public abstract void InitTail();

    public abstract void MoveTail();

    public abstract void InitStar();

    public abstract void HideTail();

    //动态组装方块母体并调置方块在组装积木中的位置
    public void AssembleBloDynamic()
    {
        // Direction 'D' is passed to the pixel-to-cell conversion whichever Move call changed the
        // origin.
        this.pMatrixOfBack=Unit.getPMatrixOfBackFromPR(this.pRealOfScreen,'D');
        for(int m=this.uBlockCount-1;m>=0;m--)
        {
            // Each block sits at the origin minus its offset in panes, and at the board cell plus
            // its offset. For example, origin (160,320), offset (2,0) and cell (9,3) give screen
            // (160,256) and board (11,3).
            this.aBlock[m].setPRX(this.pRealOfScreen.x-this.bloShope.apBlockMatrixOfShape[m].y * Config.uPaneWidth );
            this.aBlock[m].setPRY(this.pRealOfScreen.y-this.bloShope.apBlockMatrixOfShape[m].x * Config.uPaneHeight );
            this.aBlock[m].pMX= this.pMatrixOfBack.x+this.bloShope.apBlockMatrixOfShape[m].x ;
            this.aBlock[m].pMY=this.pMatrixOfBack.y+this.bloShope.apBlockMatrixOfShape[m].y ;
        }
    }

    // 释放用资源
    public void Release()
    {
        // After this call, every method that reads the points, shape or block array throws
        // NullPointerException, so the group must not be used again.
        this.bloShope=null;
        this.aBlock=null;
        this.aTail=null;
        this.aStar=null;
        this.pRealOfScreen=null;
        this.pRealOfScreenLast=null;
        this.pMatrixOfBack=null;
    }


    //不需要时间因子的移动处理过程 方块会有规律的运动 并且方块的起点位置是与所选方块有关
    public void MoveLeft(int uSpeed)
    {
        // The previous origin is saved before each shift. Only the pixel point changes here; the
        // blocks and board cell stay as they are until AssembleBloDynamic runs.
        this.pRealOfScreenLast.x=this.pRealOfScreen.x;
        this.pRealOfScreenLast.y=this.pRealOfScreen.y;
        this.pRealOfScreen.x =this.pRealOfScreen.x -uSpeed;
    }
    public void MoveRight(int uSpeed)
    {
        this.pRealOfScreenLast.x=this.pRealOfScreen.x;
        this.pRealOfScreenLast.y=this.pRealOfScreen.y;
        this.pRealOfScreen.x =this.pRealOfScreen.x +uSpeed;
    }
    public void MoveDown(int uSpeed)
    {
        this.pRealOfScreenLast.x=this.pRealOfScreen.x;
        this.pRealOfScreenLast.y=this.pRealOfScreen.y;
        this.pRealOfScreen.y =this.pRealOfScreen.y +uSpeed;
    }
    public void MoveUp(int uSpeed)
    {
        this.pRealOfScreenLast.x=this.pRealOfScreen.x;
        this.pRealOfScreenLast.y=this.pRealOfScreen.y;
        this.pRealOfScreen.y =this.pRealOfScreen.y -uSpeed;
    }
    //让积木中的道具方块闪烁
    public void ShowTwinkling()
    {
        for (int m =0;m<this.uBlockCount;m++)
        {
            // The cast requires every block of these five categories to be an Item; Colorfull and
            // the two attachment categories are skipped.
            if (this.aBlock[m].category== Config.BlockCategory.ItemBomb||
            this.aBlock[m].category== Config.BlockCategory.ItemChromatic||
            this.aBlock[m].category== Config.BlockCategory.ItemRoad||
            this.aBlock[m].category== Config.BlockCategory.ItemDice||
            this.aBlock[m].category== Config.BlockCategory.ItemLeviathan)
            {
                Item item=(Item)(this.aBlock[m]);
                item.ShowTwinkling();
            }
        }
    }
    //调数据积木的开放窗口
    public void setPMatrixOfBack(Point pMatrixOfBack)
    {
        // Stores the caller's Point itself, so later changes to that object also move this group's
        // board cell.
        this.pMatrixOfBack = pMatrixOfBack;
    }
    public Point getPMatrixOfBack()
    {
        return pMatrixOfBack;
    }
    public int getgetPMatrixOfBackX()
    {
        return pMatrixOfBack.x;
    }
    public int getPMatrixOfBackY()
    {
        return pMatrixOfBack.y;
    }

    public  boolean isBAddSpeed()
    {
    	return this.bAddSpeed;
    }
    //调属性积木的开放窗口
    public void setBAddSpeed(boolean bAddSpeed)
    {
        this.bAddSpeed = bAddSpeed;
    }

    public boolean isBCanHold()
    {
    	return bCanHold;
    }

    public void setBCanHold(boolean bCanHold)
    {
        this.bCanHold = bCanHold ;
    }

    //得到积木的第一个块
    public BlockAbs getFirstBlock()
    {

        // Returns null once the first slot has been cleared, as ReMove(0) or ReMoveAll in
        // DynamicBlockN do.
        return this.aBlock[0];
    }
}
