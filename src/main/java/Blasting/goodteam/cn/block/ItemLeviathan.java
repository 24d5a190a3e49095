/*
 * A special block three cells wide (96x32) whose item effect queues for blasting the occupied
 * cells in the row directly below it, across its own column and the next two. It adds the number
 * of cells it queued to the score. The constructor picks one of several body images by index and
 * builds the flash and blast sprites with fixed offsets. Polling queues only the item's own cell.
 * The sprite life cycle matches the other item blocks: Append before showing, and no calls after
 * Destory.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;

public class ItemLeviathan extends BlockAbs implements Item
{
	/**
	 * index selects the entry of aPBLeviathan used as the body image and must lie within that
	 * array.
	 */
	public ItemLeviathan(Context context, int pMX,int pMY, int pRX, int pRY,int index)
	{		
		this.context	=	context;
		this.Color	=	Config.BlockColor.unclarity;
		this.category =	Config.BlockCategory.ItemLeviathan;		
		this.uBlastReason	=	Config.uBlastReasonLeviathan;		
		this.pMX	=	pMX;
		this.pMY	=	pMY;
		this.pRX	=	pRX;
		this.pRY	=	pRY;			
		// The 96-pixel width spans three 32-pixel cells, which is why DoItem covers columns pMY to
		// pMY+2.
		this.uWidth	=	96;
		this.uHeight	=	32;
			
		//创建精灵
		this.sBlock	=new Sprite(context,BlockPicResources.getInstance().aPBLeviathan[index],pRX,pRY,4,BlockPicResources.getInstance().aAZero);
		this.sFlash	=new Sprite(context,BlockPicResources.getInstance().aPLeviathanFlash,pRX,pRY,2,BlockPicResources.getInstance().aAFive);
		this.sBlast	=new Sprite(context,BlockPicResources.getInstance().aPBLLeviathan,pRX-10,pRY-4,3,BlockPicResources.getInstance().aASix);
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
			Back.AddToBlast(pMX, pMY,this.uBlastReason,0);
			uCountOfSameColor++;
			// A zero count is passed to the score on every in-bounds poll.
			rd.ComputeScoreAddToCurrent(0, 0);
		}
		
	}
	
	@SuppressWarnings("unchecked")
	public boolean DoItem(Object ...args) 
	{
		WallBack Back	=	(WallBack)args[0];		
		boolean isBlast = false;		
		Record rd	=	(Record)args[1];
		int uCountOfDoItem = 0;
		
		// blast the three cells under the item
		if(!Unit.IsOutOfBounds(this.pMX+1,this.pMY))
		{
			for(int y = this.pMY;y<=this.pMY+2;y++)
			{
				if(!Unit.IsOutOfBounds(this.pMX+1, y)&&Back.abBlock[this.pMX+1][y]!=null)				
				{			
					// Only cells for which AddToBlast reports true are counted toward the score.
					if(Back.AddToBlast(this.pMX+1, y, this.uBlastReason, 0))
					{
						isBlast = true;
						uCountOfDoItem++;					
					}
					
				}
			}
			// The score is updated even when no cell below was occupied.
			rd.ComputeScoreAddToCurrent(0, uCountOfDoItem);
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
		// The fixed offsets match those used in the constructor, not the size-based centring used
		// by the 32-pixel items.
		this.sBlast.setX(x-10);		
	}
	
	public void setPRY(int y)
	{
		// Unlike the 32-pixel items, the body is not bottom-aligned, so the image's top edge sits
		// at y.
		this.sBlock.setY(y);
		this.sFlash.setY(y);
		this.sBlast.setY(y-4);
	}


}
