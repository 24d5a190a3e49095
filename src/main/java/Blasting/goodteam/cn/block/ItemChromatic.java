/*
 * A special block that, when its item effect runs, queues for blasting every block on the 16x6
 * board whose colour matches the block directly below it, then adds the number of blocks it queued
 * to the score. The constructor stores the item's board cell (pMX, pMY) and screen position (pRX,
 * pRY), and builds three sprites: a body, a flash overlay and a blast animation. The Show methods
 * choose which sprites are visible and advance their frames. Append must register the sprites with
 * a LayerManager before they can be drawn. After Destory nulls them, no other method may be
 * called.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;

public class ItemChromatic extends BlockAbs implements Item
{
	public ItemChromatic(Context context, int pMX,int pMY, int pRX, int pRY)
	{
		this.context	=	context;
		this.Color	=	Config.BlockColor.unclarity;
		this.category =	Config.BlockCategory.ItemChromatic;
		this.uBlastReason	=	Config.uBlastReasonChromatic;
		this.uWidth	=	32;
		this.uHeight	=	32;

		this.pMX	=	pMX;
		this.pMY	=	pMY;
		this.pRX	=	pRX;
		this.pRY	=	pRY;

		//创建精灵
		this.sBlock	=new Sprite(context,BlockPicResources.getInstance().aPBColorfull,pRX,pRY,4,BlockPicResources.getInstance().aASix);
		this.sFlash	=new Sprite(context,BlockPicResources.getInstance().aPFlash,pRX,pRY,2,BlockPicResources.getInstance().aAFive);
		// The 11-pixel shift up and left matches the centring that setPRX and setPRY later derive
		// from the blast sprite's measured size.
		this.sBlast	=new Sprite(context,BlockPicResources.getInstance().aPBLRed,pRX-11,pRY-11,3,BlockPicResources.getInstance().aASix);
	}


	public void ShowTwinkling() {
		this.sFlash.hide();
		this.sBlast.hide();
		this.sBlock.show();
		this.sBlock.frameProc(1);
	}

	public void polling(WallBack Back, Record rd)
	{
		if(!Unit.IsOutOfBounds(pMX, pMY))
		{
			// AddToBlast's result is ignored here, so uCountOfSameColor goes up by one on every
			// in-bounds poll.
			Back.AddToBlast(pMX, pMY,this.uBlastReason,0);
			uCountOfSameColor++;
		}

	}

	@SuppressWarnings("unchecked")
	public boolean DoItem(Object ...args)
	{
		WallBack Back	=	(WallBack)args[0];
		Record rd	=	(Record)args[1];

		boolean isBlast = false;
		int uCountOfDoItem = 0;

		if(!Unit.IsOutOfBounds(pMX, pMY))
		{
			// If the cell below is empty, col stays null and the scan then matches only blocks
			// whose Color is null.
			Config.BlockColor col = null;
			// the item takes the colour of the block below it (none on the last row)
			if(pMX!=15)
			{
				if(Back.abBlock[pMX+1][pMY]!=null)
				{col	=  Back.abBlock[pMX+1][pMY].Color;}
				for(int y = 0 ;y < 6;y++)
				{
					for(int x = 0;x < 16;x++)
					{
						if(Back.abBlock[x][y]!=null)
						{
							if(Back.abBlock[x][y].Color == col)
							{
								// The item's own cell is excluded, so it is not counted even when
								// its unclarity colour matches the block below.
								if(x!=this.pMX||y!=this.pMY)
								{
									// Only cells for which AddToBlast reports true are counted
									// toward the score.
									if(Back.AddToBlast(x, y,this.uBlastReason,0))
									{
										isBlast = true;
										uCountOfDoItem++;
									}
								}
							}
						}
					}
				}
				// The score is updated even when nothing matched. For example, three queued blocks
				// give ComputeScoreAddToCurrent(0, 3).
				rd.ComputeScoreAddToCurrent(0, uCountOfDoItem);
			}
		}

		return isBlast;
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
		// Each call advances the flash by one frame, and on its last frame the item reverts to the
		// plain body, so calling this once per tick plays the flash a single time.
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
		// All three sprites go to the same depth and start hidden until a Show method picks one.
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
		// Centres the blast sprite over the 32-pixel cell; for example, a 54-pixel-wide sprite is
		// shifted left by 11.
		this.sBlast.setX(x-(this.sBlast.getWidth()-32)/2);
	}

	public void setPRY(int y)
	{
		// Bottom-aligns the body, so a taller image extends upward. For example, a 40-pixel-high
		// body is drawn 8 pixels above y.
		this.sBlock.setY(y-(this.sBlock.getHeight()-32));
		this.sFlash.setY(y);
		this.sBlast.setY(y-(this.sBlast.getHeight()-32)/2);
	}



}
