/*
 * A special block whose item effect moves one existing block on the 16x6 board down into an empty
 * cell. The moved block is then polled at its new spot, and its match counters are added to
 * running totals that the getters expose. DoItem snapshots the occupied cells and scans for empty
 * cells from the bottom row upward. It moves the first block of the snapshot into the first empty
 * cell that lies lower than that block and is not the cell recorded in the factory's
 * pMatrixOfBack. The sprite handling mirrors the other item blocks: Append before showing, and no
 * calls after Destory.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

import java.util.LinkedList;

public class ItemDice extends BlockAbs implements Item
{
	/**
	 * These hold the uCountOfSameColor and uCountOfSameArray values of each moved block, summed
	 * over every DoItem call; nothing in this class resets them.
	 */
	private int uCountOfDoItemSameColr;
	private int uCountOfDoItemSameArray;
	public ItemDice(Context context, int pMX,int pMY, int pRX, int pRY)
	{
		this.context	=	context;
		this.Color	=	Config.BlockColor.unclarity;
		this.category =	Config.BlockCategory.ItemDice;
		this.uBlastReason	=	Config.uBlastReasonDice;

		this.pMX	=	pMX;
		this.pMY	=	pMY;
		this.pRX	=	pRX;
		this.pRY	=	pRY;
		this.uWidth	=	32;
		this.uHeight	=	32;
		//创建精灵
		this.sBlock	=new Sprite(context,BlockPicResources.getInstance().aPBDice,pRX,pRY-8,4,BlockPicResources.getInstance().aAFour);
		this.sFlash	=new Sprite(context,BlockPicResources.getInstance().aPFlash,pRX,pRY,2,BlockPicResources.getInstance().aAFive);
		this.sBlast	=new Sprite(context,BlockPicResources.getInstance().aPBLRed,pRX-11,pRY-11,3,BlockPicResources.getInstance().aASix);
	}


	public void ShowTwinkling() {
		this.sFlash.hide();
		this.sBlast.hide();
		this.sBlock.show();
		this.sBlock.frameProc(1);
	}

	public void polling(WallBack Back, Record rec) 
	{
		if(!Unit.IsOutOfBounds(pMX, pMY))
		{
			Back.AddToBlast(pMX, pMY,this.uBlastReason,0);
			uCountOfSameColor++;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	public boolean DoItem(Object ...args)
	{
		WallBack Back	=	(WallBack)args[0];		
		Record rec	=	(Record)args[1];
		// The arguments must be, in order, a WallBack, a Record, a FactoryAbs and three Integers;
		// fewer than six, or other types, throw.
		FactoryAbs mFabstract = (FactoryAbs)args[2];
		int uWallX = (Integer)args[3];
		int uSpawnX = (Integer)args[4];
		int uSpawnY = (Integer)args[5];
		// The snapshot is taken in row order starting at row 0, so its first entry is the leftmost
		// block in the lowest-numbered occupied row.
		LinkedList<BlockAbs> llBlock = new LinkedList<BlockAbs>();

		for(int i = 0;i < 16;i++)
		{
			for(int j= 0;j < 6;j++)
			{
				if(Back.abBlock[i][j]!=null)
				{
					llBlock.add(Back.abBlock[i][j]);
				}
			}
		}
		// The method returns right after the first move, so uCount is 0 at every get and the
		// candidate is always the snapshot's first block.
		int uCount = 0;
		Point cur = new Point();
		// move one block into the lowest free cell not taken by the falling shape
		for(int i  = 15;i>=0;i--)
		{
			for(int j = 5;j>=0;j--)
			{
				if(Back.abBlock[i][j] == null)
				{
					// On an empty board the snapshot is empty and every row breaks out at once, so
					// nothing moves.
					if(uCount>=llBlock.size())break;
					BlockAbs ba = llBlock.get(uCount);
					// Blocks only move downward. For example, a block in row 3 can go to an empty
					// cell in row 15, but empty cells in row 3 or above are passed over.
					if(i>ba.pMX)
					{
						if(mFabstract.pMatrixOfBack.x != i || mFabstract.pMatrixOfBack.y != j)
						{
							GameApp.sfSfxManager.play(14, 0);
							// The block is removed from its old cell before its coordinates change
							// and it is re-added, so the board never holds it twice.
							Back.ReMove(ba.pMX, ba.pMY);
							ba.setPMX(i);
							ba.setPMY(j);
							// The screen position is recomputed from the new cell so the block's
							// sprites follow the move.
							Point point = Unit.getPRealOfScreenFromPM(new Point(i, j));
							ba.setPRX(point.x);
							ba.setPRY(point.y);
							Back.Add(i, j, ba);
							// Polling at the new cell lets the moved block queue its own matches
							// before its counters are read into the totals.
							Back.abBlock[i][j].polling(Back, rec);
							this.uCountOfDoItemSameColr += Back.abBlock[i][j].uCountOfSameColor;
							this.uCountOfDoItemSameArray += Back.abBlock[i][j].uCountOfSameArray;
							uCount++;
							llBlock.clear();
							// The result is false even after a move, so callers cannot tell from
							// it whether a block moved.
							return false;
						}
						
						
					}					
				}
			}
		}
		
		llBlock.clear();
		
		return false;		
	}

	public void ShowBlock() {
		this.sFlash.hide();
		this.sBlast.hide();
		this.sBlock.show();
	}

	public void ShowFlash() {
		this.sBlast.hide();
		this.sBlock.show();
		this.sFlash.show();
		this.sFlash.frameProc(1);
		if(this.sFlash.getFrameID()==this.sFlash.getRawFrameCount()-1)
		{
			this.ShowBlock();
		}
	}

	public void ShowBlast() 
	{		
		//执行爆块动画时 不显示闪烁滤镜，不显示原图层
		this.sFlash.hide();
		this.sBlock.hide();
		this.sBlast.show();
		this.sBlast.frameProc(1);	
	}
	
	public void Append(LayerManager lm,int depth)
	{
		lm.append(this.sBlast,depth);
		lm.append(this.sBlock,depth);
		lm.append(this.sFlash,depth);
		this.sBlast.hide();
		this.sFlash.hide();
		this.sBlock.hide();
	}
	
	public void Remove(LayerManager lm)
	{
		lm.remove(this.sBlast);	
		lm.remove(this.sFlash);
		lm.remove(this.sBlock);
	}	
	
	public void Destory(LayerManager lm)
	{
		lm.remove(this.sBlast);	
		lm.remove(this.sBlock);
		lm.remove(this.sFlash);
		this.sBlock.destroy();
		this.sFlash.destroy();
		this.sBlast.destroy();		
		
		this.sBlock	=null;
		this.sFlash	=null;
		this.sBlast	=null;
	}	
	
	public void setPRX(int x)
	{
		this.sBlock.setX(x);
		this.sFlash.setX(x);
		this.sBlast.setX(x-(this.sBlast.getWidth()-32)/2);
	}
	
	public void setPRY(int y)
	{
		this.sBlock.setY(y-(this.sBlock.getHeight()-32));
		this.sFlash.setY(y);
		this.sBlast.setY(y-(this.sBlast.getHeight()-32)/2);
	}


	public int getUCountOfDoItemSameColr() {
		return uCountOfDoItemSameColr;
	}


	public int getUCountOfDoItemSameArray() {
		return uCountOfDoItemSameArray;
	}
}
