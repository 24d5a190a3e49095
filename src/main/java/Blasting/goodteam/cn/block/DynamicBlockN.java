/*
 * Builds a vertical stack of up to sixteen blocks on top of the FactoryAbs group machinery. Add
 * places each incoming block one cell above the previous one, anchoring the stack origin at the
 * first block's screen position and deriving its board cell through Unit. CanMove tests a proposed
 * pixel move against the board array. It checks only the cell of the first block, or three cells
 * in a column when that block is an ItemLeviathan. ReMove and ReMoveAll empty the slots, and the
 * produce, tail, star and set-down hooks are left empty.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;

import android.graphics.Point;

/** 此类用于定义IBLOCK的形状 并定义相关方法*****/

public class DynamicBlockN extends FactoryAbs
{

    boolean bCanMove=true;

    /**
     * The stack starts empty. The screen origin is derived here from the given board cell, but the
     * first Add replaces both from the added block's position.
     */
    public DynamicBlockN(Point pMatrixOfBack1)
    {
        aTail=null;
        // Add writes into this shape object in place, setting one offset per added block.
        this.bloShope =BloShape.aBShape[8];
        aBlock=new BlockAbs[Config.sixTeen];
        //初始化
        this.pMatrixOfBack.x=pMatrixOfBack1.x;
        this.pMatrixOfBack.y=pMatrixOfBack1.y;
        //transform by matrix of back
        this.pRealOfScreen=Unit.getPRealOfScreenFromPM(pMatrixOfBack1);
        this.pRealOfScreenLast.x =this.pRealOfScreen.x;
        this.pRealOfScreenLast.y =this.pRealOfScreen.y;
        this.uBlockCount=0;
    }

    /**
     * uBlockCount must be below 16, the length of aBlock, before each call.
     */
    public void Add(BlockAbs block) 
    {
    	//初始化
        if (this.uBlockCount==0)
        {
            // For the first block, this resets the flags and effects and re-anchors the origin at
            // this block's current screen point. The board cell is then recomputed from that point
            // with direction 'N'.
            bCanMove=true;
            aTail=null;
            aStar=null;
            this.pRealOfScreen.x =block.getPRX();
            this.pRealOfScreen.y =block.getPRY();
            this.pRealOfScreenLast.x =this.pRealOfScreen.x;
            this.pRealOfScreenLast.y =this.pRealOfScreen.y;
            this.pMatrixOfBack=Unit.getPMatrixOfBackFromPR(this.pRealOfScreen,  'N');
  
            //assemble the first block
            this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x =this.uBlockCount;
            // The k-th block gets offset (k, 0). Its pMX and pMY are set to that local offset, not
            // to a board cell, until AssembleBloDynamic overwrites them.
            this.bloShope.apBlockMatrixOfShape[this.uBlockCount ].y =0;
            this.aBlock[this.uBlockCount]=block;
            this.aBlock[this.uBlockCount].pMX=this.uBlockCount;
            this.aBlock[this.uBlockCount].pMY=0;
            //set block 's the real X Y
            this.aBlock[this.uBlockCount].setPRX(this.pRealOfScreen.x -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].y*Config.uPaneWidth);
            // The x offset moves the block up by whole panes while X stays at the origin: with
            // origin y = 320, block k = 2 is placed at y = 320 - 2*32 = 256.
            this.aBlock[this.uBlockCount].setPRY(this.pRealOfScreen.y -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x*Config.uPaneHeight);
            this.uBlockCount++;
            //transform by realcoordinate
            int rowTemp;
            int columnTemp;
            rowTemp =this.pMatrixOfBack.x;
            columnTemp =this.pMatrixOfBack.y;
        }
        else
        {
            //assemble the last block
            this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x =this.uBlockCount;
            this.bloShope.apBlockMatrixOfShape[this.uBlockCount ].y =0;
            this.aBlock[this.uBlockCount]=block;
            this.aBlock[this.uBlockCount].pMX=this.uBlockCount;
            this.aBlock[this.uBlockCount].pMY=0;
            //set block 's the real X Y
            this.aBlock[this.uBlockCount].setPRX(this.pRealOfScreen.x -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].y*Config.uPaneWidth);
            this.aBlock[this.uBlockCount].setPRY(this.pRealOfScreen.y -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x*Config.uPaneHeight);
            this.uBlockCount++;
            int rowTemp;
            int columnTemp;
            rowTemp =this.pMatrixOfBack.x-this.aBlock[this.uBlockCount-1].pMX;
            columnTemp =this.pMatrixOfBack.y-this.aBlock[this.uBlockCount-1].pMY;
        }
    }

    /**
     * Appends the other group's BlockAbs objects themselves, not copies, so both groups then
     * reference them.
     */
    public void Add(FactoryAbs dynamicBlock)
    {
        for (int m=0;m<dynamicBlock.uBlockCount;m++)
        {
        //初始化
        if (m==0)
        {
        bCanMove=true;
        aTail=null;
        aStar=null;
        // The re-anchoring branch depends on m, not on this.uBlockCount. Adding a 3-block group to
        // a stack of 2 moves the origin to the incoming first block and puts the new blocks at
        // indices 2 to 4, which is two to four panes above that new origin.
        this.pRealOfScreen.x =dynamicBlock.aBlock[m].getPRX();
        this.pRealOfScreen.y =dynamicBlock.aBlock[m].getPRY();
        this.pRealOfScreenLast.x =this.pRealOfScreen.x;
        this.pRealOfScreenLast.y =this.pRealOfScreen.y;
        this.pMatrixOfBack=Unit.getPMatrixOfBackFromPR(this.pRealOfScreen,  'N');

        //assemble the first block
        this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x =this.uBlockCount;
        this.bloShope.apBlockMatrixOfShape[this.uBlockCount ].y =0;
        this.aBlock[this.uBlockCount]=dynamicBlock.aBlock[m];
        this.aBlock[this.uBlockCount].pMX=this.uBlockCount;
        this.aBlock[this.uBlockCount].pMY=0;
        //set block 's the real X Y
        this.aBlock[this.uBlockCount].setPRX(this.pRealOfScreen.x -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].y*Config.uPaneWidth);
        this.aBlock[this.uBlockCount].setPRY(this.pRealOfScreen.y -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x*Config.uPaneHeight);
        this.uBlockCount++;
        //transform by realcoordinate
        int rowTemp;
        int columnTemp;
        rowTemp =this.pMatrixOfBack.x;
        columnTemp =this.pMatrixOfBack.y;
        }
        else
        {
        //assemble the last block
        this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x =this.uBlockCount;
        this.bloShope.apBlockMatrixOfShape[this.uBlockCount ].y =0;
        this.aBlock[this.uBlockCount]=dynamicBlock.aBlock[m];
        this.aBlock[this.uBlockCount].pMX=this.uBlockCount;
        this.aBlock[this.uBlockCount].pMY=0;
        //set block 's the real X Y
        this.aBlock[this.uBlockCount].setPRX(this.pRealOfScreen.x -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].y*Config.uPaneWidth);
        this.aBlock[this.uBlockCount].setPRY(this.pRealOfScreen.y -this.bloShope.apBlockMatrixOfShape[this.uBlockCount].x*Config.uPaneHeight);
        this.uBlockCount++;
        int rowTemp;
        int columnTemp;
        rowTemp =this.pMatrixOfBack.x-this.aBlock[this.uBlockCount-1].pMX;
        columnTemp =this.pMatrixOfBack.y-this.aBlock[this.uBlockCount-1].pMY;
        }
        }
    }

    /**
     * Only clears the slot. uBlockCount is not lowered, so the null slot stays inside the counted
     * range that other methods loop over.
     */
    public void ReMove( int number)
    {
        int rowTemp = this.pMatrixOfBack.x - number;
        if (this.aBlock[number]!= null)
        {
            this.aBlock[number] = null;
        }
    }

    public void ReMoveAll()
    {
        for (int m = this.uBlockCount-1; m >=0; m--)
        {
            int rowTemp = this.pMatrixOfBack.x - m;
            if (this.aBlock[m] != null)
            {
                this.aBlock[m] = null;
            }
        }
        // With the count at zero, the next Add takes its first-block branch and re-anchors the
        // origin.
        this.uBlockCount = 0;
    }

	@Override
	public void ProduceBlock() {}
    
    @Override
    public void InitTail(){}

    @Override
    public void MoveTail(){}

    @Override
    public void InitStar() {}

    @Override
    public void HideTail() {}
	
    /**
     * Always reports false; this group has no set-down display.
     */
    @Override
    public boolean ShowSetDown(LayerManager lm1,LayerManager lm2)
	{
		return false;
	}
 
    /**
     * 'D', 'L' and 'R' move a copy of the origin by speed pixels. For any other direction the
     * target stays at (0,0), so the check runs against that point.
     */
    @Override
    public boolean CanMove(BlockAbs[][] abBackBlock,char direction,int speed)
	{
		// An empty stack can never move, and the check below needs aBlock[0].
		if (this.uBlockCount<=0)
		{
			return false;
		}
		else
		{
			Point pRealOfScreenTemp = new Point();
			Point pMatrixOfBackTemp=new Point();
			
			switch
			(direction)
			{
				case 'L':
                	pRealOfScreenTemp.x=pRealOfScreen.x-speed;
                	pRealOfScreenTemp.y=pRealOfScreen.y;
					break;
                case 'R':
                	pRealOfScreenTemp.x=pRealOfScreen.x+speed;
                	pRealOfScreenTemp.y=pRealOfScreen.y;
					break;
				case 'D':
                	pRealOfScreenTemp.x=pRealOfScreen.x;
                	pRealOfScreenTemp.y=pRealOfScreen.y+speed;
					break;
				default:
					break;
			}
			pMatrixOfBackTemp=Unit.getPMatrixOfBackFromPR(pRealOfScreenTemp,  direction);
            // An ItemLeviathan first block needs three free, in-bounds cells in one column. With
            // target cell (5,3) and offset (0,0), it checks abBackBlock[5][3], [5][4] and [5][5]
            // and fails at the first cell that is blocked or out of bounds.
            if (this.aBlock[0].category== Config.BlockCategory.ItemLeviathan)
            {
            	int uMatrixOfBackPMX = pMatrixOfBackTemp.x + bloShope.apBlockMatrixOfShape[0].x;
            	int uMatrixOfBackPMY = pMatrixOfBackTemp.y + bloShope.apBlockMatrixOfShape[0].y;
                for (int m = uMatrixOfBackPMY; m <uMatrixOfBackPMY+3; m ++ )
                {
                    if (Unit.IsOutOfBounds(uMatrixOfBackPMX, m))
                    {
                        // 有可能移到边界外
                        return false;
                    }
                    if (abBackBlock[uMatrixOfBackPMX][m] != null)
                    {
                        return false;
                    }
                }
                return true;
            }
            else
            {
            	// Other stacks test only the cell of block 0 plus its shape offset; the remaining
            	// blocks of the stack are not looked at.
            	int uMatrixOfBackPMX = pMatrixOfBackTemp.x + bloShope.apBlockMatrixOfShape[0].x;
            	int uMatrixOfBackPMY = pMatrixOfBackTemp.y + bloShope.apBlockMatrixOfShape[0].y;
                if (Unit.IsOutOfBounds(uMatrixOfBackPMX, uMatrixOfBackPMY))
                {
                    // 有可能移到边界外
                    return false;
                }
                else
                {
                    // A cell counts as free when no block occupies it on the board.
                    return (abBackBlock[uMatrixOfBackPMX][uMatrixOfBackPMY] == null);
                }
            }
		}
		
	}

	public boolean isBCanMove() {
		return bCanMove;
	}

	public void setBCanMove(boolean bCanMove) {
		this.bCanMove = bCanMove;
	}

}
