/*
 * Builds and runs a one-cell falling item piece. ProduceBlock picks one of four item kinds at
 * random and places it at a fixed spawn point. CanMove checks a proposed step against the
 * background grid, and the trail and star sprites are positioned from the piece's current screen
 * point. ShowSetDown is called once per frame as a step machine driven by uWaitTime, returning
 * true while its landing animation is still running. InitTail and InitStar must run before
 * MoveTail, HideTail or the accelerated ShowSetDown path, because those dereference sTail and
 * sStar.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

import java.util.Random;

public class FactoryItemOne extends FactoryAbs{
	//成员变量
	private Tail  sTail    =null;//道具下落时拖尾
	private Star  sStar    =null;
	/**
	 * Step index for ShowSetDown; each call handles one step and moves it on.
	 */
	private int   uWaitTime=0;  //计数
	private Context context;
	//构造函数
	public FactoryItemOne(Context ctx,Point pReal){
		context=ctx;
		// The last position is set equal to the current one, so the piece starts out with no
		// recorded movement.
		pMatrixOfBack  =Unit.getPMatrixOfBackFromPR(pReal, 'N');
		pRealOfScreen.x=pReal.x;
		pRealOfScreen.y=pReal.y;
		pRealOfScreenLast.x =pRealOfScreen.x;
		pRealOfScreenLast.y =pRealOfScreen.y;
		
		// One cell and no hold, so every loop over uBlockCount in ShowSetDown touches only
		// aBlock[0].
		bCanHold=false;
		uBlockCount=1;

	}
	public void ProduceBlock(){
		Point pBorn=new Point();
		Random rand = new Random();
		// nextInt(4) yields 0 to 3, choosing a bomb, chromatic, dice or road item.
		int uRand = rand.nextInt(4);
		if(uRand==0){
			// All four branches place the piece at screen point (273,139) with the one-cell shape
			// aBShape[0]; only the item class differs. aTail and aStar get one empty slot each
			// here.
			pMatrixOfBack=Unit.getPMatrixOfBackFromPR(new Point(273,139), 'N');//计算后台矩阵坐标
			pRealOfScreen.x=273;
			pRealOfScreen.y=139;
			pRealOfScreenLast.x=pRealOfScreen.x;
			pRealOfScreenLast.y=pRealOfScreen.y;
			
			bloShope=BloShape.aBShape[0];
			aBlock =new ItemBomb[1];
			aTail=new Tail[1];
			aStar = new Star[1];
			
			// pBorn is the cell's screen position, worked out from the piece origin plus the
			// shape's first cell offset.
			pBorn=BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
			aBlock[0]=new ItemBomb(context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBorn.x,pBorn.y);
		}else if(uRand==1){
			pMatrixOfBack=Unit.getPMatrixOfBackFromPR(new Point(273,139), 'N');
			pRealOfScreen.x=273;
			pRealOfScreen.y=139;
			pRealOfScreenLast.x=pRealOfScreen.x;
			pRealOfScreenLast.y=pRealOfScreen.y;
			
			bloShope=BloShape.aBShape[0];
			aBlock =new ItemChromatic[1];
			aTail=new Tail[1];
			aStar = new Star[1];
			
			pBorn=BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
			aBlock[0]=new ItemChromatic(context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y,pBorn.x,pBorn.y);
		}else if(uRand==2){
			pMatrixOfBack=Unit.getPMatrixOfBackFromPR(new Point(273,139), 'N');
			pRealOfScreen.x=273;
			pRealOfScreen.y=139;
			pRealOfScreenLast.x=pRealOfScreen.x;
			pRealOfScreenLast.y=pRealOfScreen.y;
			
			bloShope  =BloShape.aBShape[0];
			aBlock    =new ItemDice[1];
			aTail     =new Tail[1];
			aStar     =new Star[1];
			
			pBorn = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
			aBlock[0] = new ItemDice(context,bloShope.apBlockMatrixOfShape[0].x, bloShope.apBlockMatrixOfShape[0].y, pBorn.x, pBorn.y);
		}else if(uRand==3){
			pMatrixOfBack=Unit.getPMatrixOfBackFromPR(new Point(273,139), 'N');
			pRealOfScreen.x=273;
			pRealOfScreen.y=139;
			pRealOfScreenLast.x=pRealOfScreen.x;
			pRealOfScreenLast.y=pRealOfScreen.y;
			
			bloShope  =BloShape.aBShape[0];
			aBlock    =new ItemRoad[1];
			aTail     =new Tail[1];
			aStar     =new Star[1];
			

			pBorn    = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
			aBlock[0]=new ItemRoad(context,bloShope.apBlockMatrixOfShape[0].x,bloShope.apBlockMatrixOfShape[0].y, pBorn.x, pBorn.y);
		}
	}
	//用户实现是否可以移动
	public  boolean CanMove(   BlockAbs[][] abBackBlock,    //后台方块矩阵
	                           char cDirection,             //方向
	                           int  iDistanceOfMove){       //移动距离
		// Any direction other than L, R or D leaves this point at (0,0).
		Point pRealOfScreenNext=new Point();   //下一点真实坐标
		Point pMatrixNext      =new Point();
		//---->计算
		switch(cDirection){ 
		case 'L': {//向左移动
                  pRealOfScreenNext.x=pRealOfScreen.x-iDistanceOfMove;    //真实坐标
                  pRealOfScreenNext.y=pRealOfScreen.y; 
		 	   }break;
		case 'R':{//向右移动
				  pRealOfScreenNext.x=pRealOfScreen.x+iDistanceOfMove;
				  pRealOfScreenNext.y=pRealOfScreen.y; 
			   }break;
		case 'D':{//向下移动
				  pRealOfScreenNext.x=pRealOfScreen.x;
				  pRealOfScreenNext.y=pRealOfScreen.y+iDistanceOfMove;
				}break;
		}
		
        Point pNext = Unit.getPMatrixOfBackFromPR(pRealOfScreenNext,cDirection);
		
		int uXNext=0;
		int uYNext = 0;
		//---->判断
		
		
		uXNext=pNext.x - bloShope.apBlockMatrixOfShape[0].x;
		uYNext=pNext.y - bloShope.apBlockMatrixOfShape[0].y;
		if(uXNext<0||uXNext>15||uYNext<0||uYNext>5)   //越界 
					return false;
		// The grid is indexed [x][y], so the move is allowed only when the target cell is empty.
		return abBackBlock[uXNext][uYNext]==null;//如果后台矩阵中相应位置为null返回true,否则返回false
	}
	//隐藏拖尾
	public void HideTail(){
		sTail.sSprite.hide();
	}
	//初始化星星
	public void InitStar(){
		
		//创建星星
		sStar = Star.getStar(0);
		// The star sits 11 px left of the cell and 2 px below it, drawn at depth 9.
		sStar.SetX(BlockAbs.ComputePRealOfScreen(pRealOfScreen,bloShope.apBlockMatrixOfShape[0]).x-11);
		sStar.SetY(BlockAbs.ComputePRealOfScreen(pRealOfScreen,bloShope.apBlockMatrixOfShape[0]).y+2);
		sStar.sSprite.changeDepths(9);

	}
	//初始化拖尾
	public void InitTail(){
		// The tail is bound to the piece's only block.
		sTail = Tail.getTail(0,aBlock[0]);
	}
	//移动拖尾
	public void MoveTail(){
	    // The cell position is recomputed on every call, so calling this after each move keeps the
	    // tail on the piece.
	    sTail.SetX(BlockAbs.ComputePRealOfScreen(pRealOfScreen,bloShope.apBlockMatrixOfShape[0]).x);
	    sTail.SetY(BlockAbs.ComputePRealOfScreen(pRealOfScreen,bloShope.apBlockMatrixOfShape[0]).y);
	    sTail.sSprite.show();

	}
	//用户实现显示固定
	public boolean ShowSetDown( LayerManager layerA,LayerManager layerB){
		
		// Accelerated landing runs six calls: sound plus a layer shift, a reverse shift with
		// optional vibration and the star's start, star frames, star hidden, flash shown, and
		// flash hidden. The last call returns false.
		if(bAddSpeed==true){   //计算显示
			if(uWaitTime==0){  //第一步
				GameApp.sfSfxManager.play(7, 0);  //显示震动
				layerA.setAddY(2);  //Y偏移
				layerB.setAddY(2);
				uWaitTime=1;
				
			}else if(uWaitTime==1){ //第二步
				layerA.setAddY(-2);
				layerB.setAddY(-2);
				if(GameData.bVibrateEffect==true)
					GameApp.vibrator.vibrate(50);       //震动
				if(sStar.sSprite!=null){  //显示星星
					sStar.sSprite.frameProc(1);
					sStar.sSprite.show();
				}
				
				uWaitTime=2;
			}else if(uWaitTime==2){    //第三步
				if(sStar.sSprite!=null){  //显示星星
					sStar.sSprite.frameProc(1);
					sStar.sSprite.show();
				}
				// Step 2 repeats on each call until the star reports frame 5.
				if(sStar.sSprite.getFrameID()==5)  //星星显示完毕
					uWaitTime = 3;
			}else if(uWaitTime==3){  //第四步
				sStar.sSprite.hide();  //隐藏星星
				uWaitTime=4;
			}else if(uWaitTime==4){  
				for(int i=0;i<uBlockCount;i++){   //显示闪光
					if(aBlock[i].sFlash!=null){
						aBlock[i].sFlash.setFrame(3);
						aBlock[i].sFlash.show();			
					}
				}	
				uWaitTime=5;
			}else if(uWaitTime==5){
				for(int i=0;i<uBlockCount;i++){  //隐藏闪光
					if(aBlock[i].sFlash!=null){
						aBlock[i].sFlash.setFrame(0);
						aBlock[i].sFlash.hide();		
					}
					
				}
				
				// Resetting both the counter and bAddSpeed lets the next landing start again from
				// step 0.
				uWaitTime=0;
				bAddSpeed=false;
				return false;  //结束显示：落下
			}
			return true;

			
		}else{
			// Normal landing shows the flash on one call and hides it on the next, which then
			// returns false.
			if(uWaitTime==0){//第一步     //显示闪光
				for(int i=0;i<uBlockCount;i++){ 
					if(aBlock[i].sFlash!=null){
						aBlock[i].sFlash.setFrame(3);
						aBlock[i].sFlash.show();			
					}
				}	
				uWaitTime=1;
			}else if(uWaitTime==1){//第二步   //隐藏闪光
				for(int i=0;i<uBlockCount;i++){ 
					if(aBlock[i].sFlash!=null){
						aBlock[i].sFlash.setFrame(0);
						aBlock[i].sFlash.hide();		
					}
				}	
				return false;  //结束显示：消行
			}
			return true;
			
		}

	}	
	public void Release(){
		// Base cleanup runs first, then this piece's own sprite references are dropped.
		super.Release();
		sTail=null;
		sStar=null;
	}
}
