/*
 * Drives the end-of-mission screen, starting in the constructor, which builds sprites and buttons
 * in a layer manager and picks the success or failure layout from the mission record. Update
 * animates six blast sprites while the mission counts as completed, and Render paints the layers.
 * The touch and key handlers record the chosen way out in shared GameData and GameRun statics.
 * Every exit path sets nFadeing to 1 and a returnModle value, and releaseResource tears everything
 * down.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.engine.ButtonManager;
import Blasting.goodteam.cn.engine.CollideManager;
import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.PicButton;
import Blasting.goodteam.cn.engine.SfxManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.util.Random;

public class MissionResult
{
	GameData gameData;
	Random random=new Random();
	View.OnClickListener []	listenner=new View.OnClickListener [3]; 
	
	Context context;
	Mission gamePlay;
	SfxManager smSfxManager;
	CollideManager	cmCollideManager;
	LayerManager	lm;
	ButtonManager bm;
	Resources resource;
	Sprite sGameOverW;//作死界面的文字
	Sprite sCompleteW;//完美完成界面的文字
	Sprite sBlast[];

	PicButton pButnNext;
	PicButton pButnRestart;
	PicButton pButnExit;

	public MissionResult( Context context1, SfxManager smSfxManager1,Mission gamePlay1 )
	{
		context = context1;
		gamePlay = gamePlay1;//用于得到、设定信息
		Blasting_2.gadView.setVisibility(View.VISIBLE);// 设置广告可见 
		// Cleared here so that the first button release on this screen can trigger an exit;
		// TouchesEnded sets it back to true.
		GameRun.bExitAboveActivity = false;
	    smSfxManager=smSfxManager1;
					
		cmCollideManager = new	CollideManager();
		lm = new LayerManager();
		bm = new ButtonManager();
		resource = new Resources();
		sGameOverW= new Sprite( context, resource.aPGameOverW, 66, 148, 5, resource.aAZero );
		sCompleteW= new Sprite( context, resource.aPMissionCompleteW, 66, 148, 5, resource.aAZero );
	
		int[][]aPBlast ={
				resource.aPBRed2, resource.aPBYellow2,resource.aPBGreen2,
				resource.aPBBlue2,resource.aPBPurple2,resource.aPBOrange2
		};
		sBlast=new Sprite[6];	
		for(int K = 0; K < 6; K ++ ){
			// Blast positions fall on a 32-pixel grid, with x from 0 to 224 and y from 0 to 448;
			// for example, nextInt results 3 and 10 give (96, 320). The blasts start hidden, and
			// only Update shows them.
			int x = random.nextInt(8)*32;
			int y = random.nextInt(15)*32;
			sBlast[K] = new Sprite( context, aPBlast[K], x, y , 2, resource.aAEight );
			sBlast[K].hide();
			lm.append( sBlast[K], 1 );
		}
		
		lm.append( sGameOverW, 1 );
		lm.append( sCompleteW, 1 );

		pButnNext = new PicButton( context, resource.aPNext, 77, 275, 0, 0, 1.0F );
		pButnRestart = new PicButton( context, resource.aPRestart, 77, 332, 0, 0, 1.0F );
		pButnExit = new PicButton( context, resource.aPExit, 77 , 389, 0, 0, 1.0F );
		sCompleteW.hide();
		sGameOverW.hide();
		pButnNext.hide();
		
	    sCompleteW.setAlpha(  255 );
		
		lm.append( pButnNext, 1 );
		lm.append( pButnRestart, 1 );
		lm.append( pButnExit, 1 );
		
		bm.append( pButnNext );
		bm.append( pButnRestart );
		bm.append( pButnExit );
				
		// A completed mission shows the completion text and the Next button; otherwise the
		// game-over text shows and Next stays hidden.
		if(gamePlay.manager.record.isBCompleted()){

            	sCompleteW.show();
        		sGameOverW.hide();
        		pButnNext.show();

		}else{
			
        		sGameOverW.show();
        		sCompleteW.hide();
        		pButnNext.hide();

		}

	}
	
	/**
	 * Called each frame, and does nothing on a failed mission. Each call shows all six blasts and
	 * steps each one frame. The reposition test reads sprite 0 for every K, so when sprite 0
	 * reaches frame 7, all six jump to fresh random grid cells in the same call.
	 */
	void Update(){

        if(gamePlay.manager.record.isBCompleted()){
					// 进行爆炸图片随机出现的动画处理

				for(int K = 0; K <6; K ++ ){
	        		sBlast[K].show();
	        		sBlast[K].frameProc( 1 );
	        		if(sBlast[0].getFrameID() == 7){
						int x = random.nextInt(8)*32;
						int y = random.nextInt(15)*32;
	        			sBlast[K].setX(x);
	        			sBlast[K].setY(y);

	        		}
				}
          }
	}

	
	
	void Render( Canvas c ){	
		lm.paint(c);
	}

	/**
	 * Only Restart and Exit get a touch hit test here. All three buttons receive the press through
	 * the button manager with 0, while TouchesMoved passes 1.
	 */
	void TouchesBegan( float x, float y ){
		cmCollideManager.judgeTouch(  x, y, pButnRestart );
		cmCollideManager.judgeTouch(  x, y, pButnExit );
		
		bm.listener( x, y, 0 );
	}

	void TouchesMoved( float x, float y ){
		bm.listener( x, y, 1 );
	}
	
	/**
	 * Buttons are tested in the order Restart, Exit, Next, and only the first that reports a
	 * release acts. The GameRun flag makes the exit one-shot, so a second release before the
	 * screen closes is ignored.
	 */
	void TouchesEnded( float x, float y )
	{	
	
		if( pButnRestart.release( x, y ) ){
			if( !GameRun.bExitAboveActivity ){
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle=GameData.ReturnModle.FromGameResultRestart;
				GameRun.bExitAboveActivity = true;
			}
	
		}
		else if( pButnExit.release( x, y ) ){
			if( !GameRun.bExitAboveActivity ){
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle=GameData.ReturnModle.FromGameResultExit;
				GameRun.bExitAboveActivity = true;
			}
	}
		else if( pButnNext.release( x, y ) ){
			if( !GameRun.bExitAboveActivity ){
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle=GameData.ReturnModle.FromGameResultNext;
				GameRun.bExitAboveActivity = true;
				// Next advances the mission index but never past 13: from 12 it becomes 13, and
				// from 13 it goes to 14 and is pulled back to 13.
				GameData.uCurrentMission++;
				if( GameData.uCurrentMission >= 13 )
					GameData.uCurrentMission = 13;
			}
		}
	}
	
	
	/**
	 * Back always sets the exit state and returns true to consume the key, without checking the
	 * GameRun flag as the touch handlers do; any other key returns false.
	 */
	public  boolean onKeyDown( int keyCode, KeyEvent msg )
	{
		switch( keyCode ){
			case KeyEvent.KEYCODE_BACK:
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle=GameData.ReturnModle.FromGameResultKeyBack;
				GameRun.bExitAboveActivity = true;
				return true;					
		}	
		return false;
	}
	
	/**
	 * Drops every reference. Sprites are removed from the layer manager before being destroyed,
	 * then the manager itself is destroyed. No other method may be called afterwards, since they
	 * dereference the nulled fields.
	 */
	public void releaseResource(){
		
		context = null;
		gamePlay = null;
		smSfxManager=null;
		cmCollideManager = null;
		resource = null;	
		
		if( sGameOverW != null ){
			lm.remove(sGameOverW );
			sGameOverW.destroy();
			sGameOverW = null;
		}
		
		if( sCompleteW != null ){
			lm.remove(sCompleteW );
			sCompleteW.destroy();
			sCompleteW = null;
		}
		
	    for(int K = 0; K < 6; K ++ ){
	         if(sBlast[K] != null){
	 			lm.remove(sBlast[K] );
				sBlast[K].destroy();
				sBlast[K] = null;
	        }
		}
		sBlast=null;
		
		if( pButnNext !=null ){
			pButnNext.destroy();
			pButnNext = null;
		}
		if( pButnRestart !=null ){
			pButnRestart.destroy();
			pButnRestart = null;
		}
		if( pButnExit !=null ){
			pButnExit.destroy();
			pButnExit = null;
		}
		lm.destory();
		lm = null;
		bm	=	null;
		
	}
}
