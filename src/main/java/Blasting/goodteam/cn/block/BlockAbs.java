package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

/**
 * Base for every block on the board: grid position (pMX, pMY), colour, and the Block/Flash/Blast
 * sprites that subclasses switch between.
 */
public abstract class BlockAbs implements Cloneable
{
	
	/*绘图上下文.所有画的动作都离不开他.*/
	public Context context;
	/** 方块的颜色*/
	protected Config.BlockColor Color;
	/** 宽度*/
	protected int uWidth = 0;
	/** 高度*/
	protected int uHeight = 0;
	/** 方块类别*/
	protected Config.BlockCategory category = null;
	/** Block的精灵,方块的默认样子*/
	protected Sprite sBlock = null;
	/** Flash的精灵,方块快要被消除之前的动画 */
	public Sprite sFlash = null; 
	/** Blast的精灵。方块的爆炸效果.*/
	protected Sprite sBlast = null;
	/** 用于表示在整个屏幕内的位置.即多少行,多少列.*/
	protected int pMX = 0;
	/** 用于表示在整个屏幕内的位置.即多少行,多少列.*/	
	protected int pMY = 0;
	/** 表示在屏幕中所有位置的实际像素位置.*/
	protected int pRX = 0;
	/** 表示在屏幕中所有位置的实际像素位置.*/
	protected int pRY = 0;
	/** 在进行函数入链调用中用到，纪录方块检测中所有方向位。按如下方式检
       测，检测一个方向前先检测此块的本方向是否检测过，设置此位。这样可以
       防止方块之间的相互纠缠调用中可能造成的死循环*/ 
	protected int uPollingDirection = 0;
	/** 方块被消除时的原因位*/
	protected int uBlastReason = 0; 
	/** 检测出同颜色的方块的个数*/
	protected int uCountOfSameColor = 0;
	/** 检测出同颜色的块的栈个数*/
	protected int uCountOfSameArray = 0;

    /** 返回此形状中某点的屏幕绘图坐标。
     @param pShapeOfScreen: 形状的起点在屏幕中的坐标位置。
     @param pMatrixOfShape: 形状中某点在窗口中的矩阵位置。
     @returns 返回此点的屏幕坐标。
     */	
    public static Point ComputePRealOfScreen(Point pShapeOfScreen, Point pMatrixOfShape )
    {
        // Matrix x maps to screen y and matrix y to screen x, each cell 32 pixels; for example
        // shape origin (320, 480) and matrix point (2, 3) give (224, 416).
        Point pBlockRealOfScreen =  new Point();

        pBlockRealOfScreen.x = pShapeOfScreen.x - (pMatrixOfShape.y * Config.uPaneWidth) ;
        pBlockRealOfScreen.y = pShapeOfScreen.y - (pMatrixOfShape.x * Config.uPaneHeight);

        return pBlockRealOfScreen;
    }
	
	
	public void setPMX(int pmx)
	{
		this.pMX = pmx;
	}
	public void setPMY(int pmy)
	{
		this.pMY = pmy;
	}
	
	public int getPMX()
	{
		return this.pMX;
	}
	public int getPMY()
	{
		return this.pMY;
	}
	
	/**
	 * 获取精灵的X
	 * @return 
	 */
	public int getPRX()
	{
		// The screen position is read back from the flash sprite, so it stays valid only while
		// sFlash exists and is positioned like the cell.
		return sFlash.getX();
	}
	
	/** 获取精灵的Y.*/
	public int getPRY()
	{
		return sFlash.getY();
	}

	
	/** 将此精灵必要的数据重新组装.
	@param pmx 精灵逻辑X
	@param pmy 精灵逻辑Y
	@param PRX 精灵屏幕X
	@param PRY 精灵屏幕Y
	*/
	public void Assemble(int pmx, int pmy, int PRX, int PRY)
	{
		this.pMX = pmx;
		this.pMY = pmy;
		// Screen coordinates go through the subclass setters so each sprite gets its own alignment
		// offset.
		this.setPRX(PRX);
		this.setPRY(PRY);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
public Config.BlockCategory getCategory()
{
	return this.category;
}
   
    /**
     * The base implementation does nothing; a subclass that needs it must override it.
     */
    public void AddPMX(int pmx)
    {
    	
    };
    
    
    public void AddPMY(int pmy)
    {
    	
    };
	
	
	/**显示方快*/
	abstract public void ShowBlock();
	/** 显示Flash帧。*/
	abstract public void ShowFlash();
	/**显示Blast帧。*/
	abstract public void ShowBlast();
	/** 检测此块周围的同颜色块并进行标记处理.
	 @param wallBack 头指针.
	 @param record 记录指针.*/
	abstract public void polling(WallBack wallBack, Record record);
	
	/** 添加到图层管理器。
	 @param lm 图层管理器
	 @param depths 图层深度*/
	abstract public void Append(LayerManager lm, int depths);
	
	/** 从图层管理器删除。@param lm 图层管理器*/
	abstract public void Remove(LayerManager lm);
	
	/** 销毁所有数据以及内存*/
	abstract public void Destory(LayerManager lm);
	
	/**
	 * 设置X
	 * @param x
	 */
	abstract public void setPRX(int x);
	/**
	 * 设置Y
	 * @param y
	 */
	abstract public void setPRY(int y);

}
