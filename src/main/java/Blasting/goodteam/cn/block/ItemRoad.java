/*
 * A special block whose item effect lets the player tap a board cell to blast the block in it.
 * DoItem converts a touched screen point into a board cell, queues that cell for blasting and
 * starts its flash. It returns whether any tap has succeeded so far. Polling queues only the
 * item's own cell. The sprite life cycle matches the other item blocks: Append before showing, and
 * no calls after Destory.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

public class ItemRoad extends BlockAbs implements Item
{
	/**
	 * This counts successful tap blasts over the item's whole life and is never reset here. Once
	 * it is positive, every later DoItem returns true even if that tap hit nothing.
	 */
	protected int uCountOfTouchToBlast = 0;
	public ItemRoad(Context context, int pMX,int pMY, int pRX, int pRY)
	{		
		this.context	=	context;
		this.Color	=	Config.BlockColor.unclarity;
		this.category =	Config.BlockCategory.ItemRoad;		
		this.uBlastReason	=	Config.uBlastReasonRoad;		
		
		this.pMX	=	pMX;
		this.pMY	=	pMY;
		this.pRX	=	pRX;
		this.pRY	=	pRY;		
		this.uWidth	=	32;
		this.uHeight	=	32;
		
		//创建精灵
		this.sBlock	=new Sprite(context,BlockPicResources.getInstance().aPBRoad,pRX,pRY-8,4,BlockPicResources.getInstance().aATwo);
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
		// args[2] and args[3] must be Float screen coordinates; args[1] is not read.
		float x = (Float)args[2];
		float y = (Float)args[3];
		
		// blast the block under the touched screen point
		Point pAm	=	Unit.getPMatrixOfBackFromPR(new Point((int)x,(int)y),'N');
		int uX	=	pAm.x;
		int uY	=	pAm.y;
		
		// Tapping the item's own cell does nothing.
		if((uX!=pMX||uY!=pMY))
		{			
			if(Back.AddToBlast(uX, uY, this.uBlastReason,0))
			{
				// The flash only starts here; ShowFlash must be called again on later ticks to
				// play the rest of it.
				Back.abBlock[uX][uY].ShowFlash();				
				this.uCountOfTouchToBlast++;						
			}
		}				
		
		// The result reflects every tap so far, not just this one.
		return this.uCountOfTouchToBlast>0;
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
		// Centres the blast sprite over the 32-pixel cell, as the constructor's 11-pixel shift
		// does.
		this.sBlast.setX(x-(this.sBlast.getWidth()-32)/2);		
	}
	
	public void setPRY(int y)
	{
		// Bottom-aligns the body; the constructor's 8-pixel upward shift corresponds to a
		// 40-pixel-high image.
		this.sBlock.setY(y-(this.sBlock.getHeight()-32));
		this.sFlash.setY(y);
		this.sBlast.setY(y-(this.sBlast.getHeight()-32)/2);
	}

	
}
