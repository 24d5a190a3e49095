/*
 * Builds and drives a falling three-block piece in which exactly one slot holds an attachment
 * block (aclinic or bevel) and the other two hold BlockColorfull blocks, all laid out by shape
 * entry 1 of BloShape.aBShape. A piece is placed by screen point or matrix cell, filled by one of
 * the two ProduceBlock overloads, then moved with CanMove checks each step. Its tail follows slot
 * 2 and its star starts beside slot 0. When it lands, ShowSetDown is polled once per frame until
 * it returns false. InitTail and InitStar must run before MoveTail, HideTail and the fast-drop
 * landing, which dereference sTail and sStar.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

import java.util.Random;

/**
 * The three-element arrays set up by both constructors match uBlockCount, which the landing loops
 * use as their bound.
 */
public class FactoryAttachment  extends FactoryAbs
{
	/**
	 * Tail sprite that follows slot 2; stays null until InitTail and is cleared again by Release.
	 */
	Tail sTail = null;
	/**
	 * Star effect used only in the fast-drop landing; null until InitStar and cleared by Release.
	 */
	Star sStar = null;
	/**
	 * Step counter for the ShowSetDown animation, advanced one step per call.
	 */
	private int uWaitTime = 0; 
	/**
	 * Kept so that every block built by ProduceBlock gets the same context.
	 */
	private Context context;

	/**
	 * Places the piece by screen point and derives its back-matrix cell from that point.
	 */
	public FactoryAttachment(Context context,Point pReal)
	{
	    this.context=context;
		bloShope = BloShape.aBShape[1];		
		aBlock = new BlockAbs[3];
		aTail = new Tail[3];
		aStar = new Star[3];
		// Coordinates are copied field by field, so later moves of the piece do not change the
		// caller's point.
		pRealOfScreen.x = pReal.x;
		pRealOfScreen.y = pReal.y;
		// The previous position starts equal to the current one, so the piece has not moved yet.
		pRealOfScreenLast.x = pRealOfScreen.x;
		pRealOfScreenLast.y = pRealOfScreen.y;
		// The 'N' direction is used because no move is in progress when the piece is created.
		pMatrixOfBack = Unit.getPMatrixOfBackFromPR(pReal, 'N');
		uBlockCount = 3;
		bCanHold = true;
	}
	
	/**
	 * Places the piece by back-matrix cell and derives its screen point from that cell.
	 */
	public FactoryAttachment(Point pMatrix,Context context)
	{
	    this.context=context;
		bloShope = BloShape.aBShape[1];		
		aBlock = new BlockAbs[3];
		aTail = new Tail[3];
		aStar = new Star[3];
		// The caller's Point object itself is stored, not a copy.
		pMatrixOfBack = pMatrix;
		pRealOfScreen = Unit.getPRealOfScreenFromPM(pMatrixOfBack);
		pRealOfScreenLast.x = pRealOfScreen.x;
		pRealOfScreenLast.y = pRealOfScreen.y;
		uBlockCount = 3;
		bCanHold = true;	
	}

	/**
	 * Deterministic fill: category picks the attachment kind and uType (0 to 2) picks the slot
	 * that gets it, with acColor[i] giving the colour of slot i. For example, AttachmentBevel with
	 * uType 1 yields colourful, bevel, colourful. acColor needs at least three entries. If
	 * category is neither attachment kind, or uType is outside 0 to 2, aBlock is left unchanged.
	 */
	public void ProduceBlock(Config.BlockColor acColor[], int uType,Config.BlockCategory category)
	{
		Point pBlockReal = new Point();
		if(category == Config.BlockCategory.AttachmentAclinic)
		{
			if(uType ==0)
			{
				// Each slot's screen point is the piece origin offset by that slot's shape cell,
				// and the block also receives the shape cell itself.
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new AttachmentAclinic(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new BlockColorfull(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new BlockColorfull(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
			else if(uType ==1)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new BlockColorfull(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new AttachmentAclinic(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new BlockColorfull(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
			else if(uType ==2)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new BlockColorfull(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new BlockColorfull(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new AttachmentAclinic(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
		}
		else if(category == Config.BlockCategory.AttachmentBevel)
		{
			if(uType ==0)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new AttachmentBevel(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new BlockColorfull(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new BlockColorfull(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
			else if(uType ==1)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new BlockColorfull(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new AttachmentBevel(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new BlockColorfull(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
			else if(uType ==2)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
				aBlock[0] = new BlockColorfull(this.context,acColor[0],bloShope.apBlockMatrixOfShape[0].x,
						bloShope.apBlockMatrixOfShape[0].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
				aBlock[1] = new BlockColorfull(this.context,acColor[1],bloShope.apBlockMatrixOfShape[1].x,
						bloShope.apBlockMatrixOfShape[1].y,
						pBlockReal.x,
						pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
				aBlock[2] = new AttachmentBevel(this.context,acColor[2],bloShope.apBlockMatrixOfShape[2].x,
						bloShope.apBlockMatrixOfShape[2].y,
						pBlockReal.x,
						pBlockReal.y);
			}
		}

	}
	
	/**
	 * Random fill with the same layout rules as the overload above, but without caller-supplied
	 * colours. Each of the six kind-and-slot combinations is equally likely.
	 */
	@Override
	public  void ProduceBlock()
	 { 
		 Point pBlockReal = new Point();
		 // nextInt(2) gives 0 or 1 and nextInt(3) gives 0, 1 or 2, so one of the branches below
		 // always fills all three slots.
		 Random randomType1 = new Random();
		 // TypeA picks the attachment (0 aclinic, 1 bevel), TypeB its slot in the piece (0 to 2).
		 int TypeA=randomType1.nextInt(2);
		 int TypeB=randomType1.nextInt(3);
		 if(TypeA == 0)
		 {
			 if(TypeB == 0)
			{	
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
				aBlock[0]=new AttachmentAclinic(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
				aBlock[1]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
				aBlock[2]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			}
			else if(TypeB == 1)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
				aBlock[0]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
				aBlock[1]=new AttachmentAclinic(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
				aBlock[2]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			}
			else if(TypeB == 2)
			{
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
				aBlock[0]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
				aBlock[1]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
				pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
				aBlock[2]=new AttachmentAclinic(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			}
			
		}
		else if(TypeA == 1)
		{
			 if(TypeB == 0)
			 {
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
					aBlock[0]=new AttachmentBevel(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
					aBlock[1]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
					aBlock[2]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			 }
			 else if(TypeB == 1)
			 {
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
					aBlock[0]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
					aBlock[1]=new AttachmentBevel(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
					aBlock[2]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			 }
			 else if(TypeB == 2)
			 {
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]); 
					aBlock[0]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]); 
					aBlock[1]=new BlockColorfull(this.context,bloShope.apBlockMatrixOfShape[1].x,bloShope.apBlockMatrixOfShape[1].y,pBlockReal.x,pBlockReal.y);
					pBlockReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]); 
					aBlock[2]=new AttachmentBevel(this.context,bloShope.apBlockMatrixOfShape[2].x,bloShope.apBlockMatrixOfShape[2].y,pBlockReal.x,pBlockReal.y);
			 }
		}
		
		 
	 }
	
	/**
	 * Tests a move of uAddSpeedEffact pixels down, right or left. The candidate screen point is
	 * mapped to a back-matrix cell, shifted back by shape entry 0, and then checked for range and
	 * emptiness. Only that single cell is tested. 'C' rearranges the blocks and reports success
	 * without any check.
	 */
	@Override
	public boolean CanMove(BlockAbs[][] ABackBlock,char  cDirection,int uAddSpeedEffact)
	{
	    Point pBlockReal = new Point();
		Point pRealOfScreenNext = new Point();
		switch(cDirection)
		{
			case 'D':
				pRealOfScreenNext.x = pRealOfScreen.x;
				pRealOfScreenNext.y = pRealOfScreen.y + uAddSpeedEffact;
				break;
			case 'R':
				pRealOfScreenNext.x = pRealOfScreen.x + uAddSpeedEffact;
				pRealOfScreenNext.y = pRealOfScreen.y;
			    break;
			case 'L':
				pRealOfScreenNext.x = pRealOfScreen.x - uAddSpeedEffact;
				pRealOfScreenNext.y = pRealOfScreen.y;
			    break;
			case 'C':
				// rotate the three blocks one position
				BlockAbs bTempBlock;
				// After the cycle, slot 0 holds the old slot 1 block, slot 1 the old slot 2 block
				// and slot 2 the old slot 0 block. Three rotations restore the original order.
				bTempBlock = aBlock[0];
				aBlock[0] = aBlock[1];
				aBlock[1] = aBlock[2];
				aBlock[2] = bTempBlock;
				return true;			
		}
		// The direction is passed so the mapping can account for the way the piece is heading.
		Point pMBack = Unit.getPMatrixOfBackFromPR(pRealOfScreenNext, cDirection);
		// Removing shape entry 0's offset gives the cell to inspect. If pMBack is (7,3) and the
		// offset is (1,0), the check reads ABackBlock[6][3].
		int dx = pMBack.x - bloShope.apBlockMatrixOfShape[0].x;
		int dy = pMBack.y - bloShope.apBlockMatrixOfShape[0].y ;
		// the target cell must lie inside the back matrix and be empty
		if(dx >= 0 && dx <= 15 && dy >= 0 && dy <= 5)
		{
			if(ABackBlock[dx][dy] == null)
			return true;
			else
			return false;
		}
		// Any cell outside columns 0 to 15 or rows 0 to 5 counts as blocked.
		return false;
	}

	@Override
	public void InitTail()
	{
		// The tail is bound to whatever block sits in slot 2 at this moment.
		sTail = Tail.getTail(0, aBlock[2]);
	}
	
	@Override
	public void InitStar()
	{
		// Places star 0 beside slot 0 and raises it to depth 9 so that it draws over the blocks.
		sStar = Star.getStar(0);
		Point pReal = new Point();
		pReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
		// Offset 11 pixels left and 2 pixels down from slot 0's screen point.
		sStar.SetX(pReal.x - 11);
		sStar.SetY(pReal.y + 2);
		sStar.sSprite.changeDepths(9);
	}

	@Override
	public void MoveTail()
	{
		Point pReal = new Point();
		// Recomputes the position from the current piece origin, so it should be called after each
		// move to keep the tail attached.
		pReal = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
		sTail.SetX(pReal.x);
		sTail.SetY(pReal.y);
		sTail.sSprite.show();
	}
	
	@Override
	public void HideTail()
	{
		// Only hides the sprite. The reference stays so that MoveTail can show it again.
		sTail.sSprite.hide();
	}
	
	/**
	 * Landing animation, polled once per frame: it returns true while frames remain and false on
	 * the final step. With bAddSpeed set it runs a shake, star and flash sequence of at least six
	 * calls. Otherwise it runs only a two-call flash.
	 */
	@Override
	public boolean ShowSetDown(LayerManager lFloor,LayerManager lFloorLine)
	{
		if(bAddSpeed)
		{
			if(uWaitTime ==0)
			{
				// The first fast-drop frame plays sound 7 and pushes both floor layers down 2
				// pixels.
				GameApp.sfSfxManager.play(7, 0);	
				
				lFloor.setAddY(2);
				lFloorLine.setAddY(2);
				uWaitTime = 1;
			}
			else if(uWaitTime==1)
			{
				// The next frame moves the layers back by the same 2 pixels, so the net offset is
				// zero and the floor appears to shake once.
				lFloor.setAddY(-2);
				lFloorLine.setAddY(-2);
				// Vibration runs for 50 ms and only when the game setting allows it.
				if(GameData.bVibrateEffect)GameApp.vibrator.vibrate(50);
				if(sStar.sSprite != null)
				{
					sStar.sSprite.frameProc(1);
					sStar.sSprite.show();	
				}
				uWaitTime = 2;
			}
			else if(uWaitTime==2)
			{
				if(sStar.sSprite != null)
				{
					sStar.sSprite.frameProc(1);
					sStar.sSprite.show();	
				}
				// This step repeats one frame per call until the star sprite reaches frame 5.
				if(sStar.sSprite.getFrameID() == 5)
				{
					uWaitTime = 3;
				}
			}
			else if(uWaitTime==3)
			{
				sStar.sSprite.hide();
				uWaitTime = 4;
			}
			else if(uWaitTime==4)
			{
				// Blocks without a flash sprite are skipped. Each other block shows flash frame 3
				// for exactly one call.
				for(int i = 0;i<uBlockCount;i++)
				{
					if(aBlock[i].sFlash != null)
					{
						aBlock[i].sFlash.setFrame(3);
						aBlock[i].sFlash.show();
					}
				}
				uWaitTime = 5;
			}
			else if(uWaitTime==5)
			{
				for(int i = 0;i<uBlockCount;i++)
				{
					if(aBlock[i].sFlash != null)
					{
						aBlock[i].sFlash.setFrame(0);
						aBlock[i].sFlash.hide();
					}
				}
				// Resetting the counter and bAddSpeed here lets the next landing start from step
				// 0.
				uWaitTime = 0;
				bAddSpeed = false;
				return false;
			}
			return true;
		}
		else
		{
			// Plain landing: one call shows the flash on each block that has one, and the next
			// call hides it and ends the animation.
			if(uWaitTime ==0)
			{
				for(int i = 0;i<uBlockCount;i++)
				{
					if(aBlock[i].sFlash != null)
					{
						aBlock[i].sFlash.setFrame(3);
						aBlock[i].sFlash.show();
					}
				}
				uWaitTime = 1;
			}
			else if(uWaitTime==1)
			{
				for(int i = 0;i<uBlockCount;i++)
				{
					if(aBlock[i].sFlash != null)
					{
						aBlock[i].sFlash.setFrame(0);
						aBlock[i].sFlash.hide();
					}
				}
				// False signals the caller that the landing animation is done.
				return false;
			}
			return true;			
		}
	}
	
	@Override
	public void Release()
	{
		// Clears the piece-specific tail and star references after the base class releases its own
		// resources. Any call that needs them afterwards must come after a new InitTail or
		// InitStar.
		super.Release();
		sTail=null;
		sStar=null;
	}
}
