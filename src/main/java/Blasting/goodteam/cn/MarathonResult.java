/*
 * Game-over screen for marathon mode: it shows the final and best scores as eight-digit sprite
 * rows, a new-record banner with six randomly placed blast animations, and Submit, Restart and
 * Exit picture buttons. The constructor reads both scores from gamePlay.manager.record and saves a
 * higher score through updateBestScore. It then sets the digit frames, so the best row already
 * shows a new record. In challenge mode the buttons stay off and Update submits on its 20th call.
 * Handlers act only while GameData.bGameResultPBEnabled is set, and leave by setting
 * GameData.nFadeing to 1 with a ReturnModle value.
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

// <interface>
// MarathonResult(Context,SfxManager,Marathon)
// void Update()
// void Render(Canvas)
// void TouchesBegan(float,float)
// void TouchesMoved(float,float)
// void TouchesEnded(float,float)
// void releaseResource()
// public boolean updateBestScore()
// public boolean onKeyDown(int, KeyEvent)
// <end>
public class MarathonResult {
	
	Context context;
	SfxManager smSfxManager;
	CollideManager cmCollideManager;
	LayerManager lm;
	ButtonManager bm;

	Sprite sNewRecoverW;
	Sprite sGameOverW;
	Sprite sBestScoreW;
	Sprite sScoceW;
	Sprite[] sBlast = new Sprite[6];
	Sprite[] asResult1 = new Sprite[8];
	Sprite[] asResult2 = new Sprite[8];
	PicButton pButnSubmit;
	PicButton pButnRestart;
	PicButton pButnExit;
	View.OnClickListener[] listenner = new View.OnClickListener[3];
	
	Marathon gamePlay;
	Resources resource;
	
	int uTimeCount;
	int uCurrentScore = 0;
	int uBestScore = 0;
	
	boolean bHiger;
	long lStarTime;
	
	// <summary>
	// constructor
	// <summary>
	public MarathonResult(Context ctx,SfxManager smSfx,Marathon game)
	{
		context = ctx;
		gamePlay = game;
		uCurrentScore = gamePlay.manager.record.getUCurrentScore();
		
		uBestScore = gamePlay.manager.record.getBestScoreFromFile();
		// Shows the shared ad view and clears GameRun.bExitAboveActivity so this screen's buttons
		// respond.
		Blasting_2.gadView.setVisibility(View.VISIBLE);
		GameRun.bExitAboveActivity = false;
		
		smSfxManager = smSfx;
		cmCollideManager = new CollideManager();
		lm = new LayerManager();
		bm = new ButtonManager();
		resource = new Resources();
		
		sNewRecoverW = new Sprite(context,resource.aPRecordW,106,124,2,resource.aASeven);
		sGameOverW = new Sprite(context,resource.aPGameOverW,66,148,5,resource.aAZero);
		sBestScoreW = new Sprite(context,resource.aPBestScoreW,121,183,5,resource.aAZero);
		sScoceW = new Sprite(context,resource.aPScoreW,121,219,5,resource.aAZero);
		
		int[][] aPic = new int[][]{resource.aPBRed2,resource.aPBYellow2,resource.aPBGreen2,resource.aPBBlue2,resource.aPBPurple2,resource.aPBOrange2};
		Random random = new Random();
		for (int i=0;i<6;i++)
		{
			// Blasts sit on a 32-pixel grid, with x from 0 to 224 and y from 0 to 448; draws of 3
			// and 10 place one at (96, 320).
			int nx = random.nextInt(8)*32;
			int ny = random.nextInt(15)*32;
			
			sBlast[i] = new Sprite(context,aPic[i],nx,ny,2,resource.aAEight);
			sBlast[i].hide();
			lm.append(sBlast[i],1);
		}
		
		for (int i=0;i<8;i++)
		{
			// Digit i sits at x = 103 + 14*i. asResult1 is the best-score row at y 198 and
			// asResult2 the current-score row at y 233, each just below its label.
			asResult1[i] = new Sprite(context,resource.aPNum1,i*14+103,198,5,resource.aATen);
			asResult2[i] = new Sprite(context,resource.aPNum1,i*14+103,233,5,resource.aATen);
			
			asResult1[i].hide();
			asResult2[i].hide();
			
			lm.append(asResult1[i],1);
			lm.append(asResult2[i],1);
		}
		
		lm.append(sNewRecoverW,1);
		lm.append(sGameOverW,1);
		lm.append(sBestScoreW,1);
		lm.append(sScoceW,1);
		
		pButnSubmit = new PicButton(context,resource.aPSubmit,77,276,0,0,1.0f);
		pButnRestart = new PicButton(context,resource.aPRestart,77,332,0,0,1.0f);
		pButnExit = new PicButton(context,resource.aPExit,77,389,0,0,1.0f);
		
		pButnRestart.hide();
		pButnExit.show();
		
		sBestScoreW.hide();
		sScoceW.hide();
		sNewRecoverW.hide();
		sGameOverW.hide();
		
		lm.append(pButnRestart,1);
		lm.append(pButnExit,1);
		lm.append(pButnSubmit,1);
		bm.append(pButnRestart);
		bm.append(pButnExit);
		bm.append(pButnSubmit);
		
		uTimeCount = 0;

		sBestScoreW.show();
		sScoceW.show();

		for (int k=0;k<8;k++)
		{
			asResult1[k].show();
			asResult2[k].show();
		}
		
		sGameOverW.show();
		
		// Runs before the digit loop so a new record is already copied into uBestScore when its
		// digits are set.
		bHiger = updateBestScore();

		if (bHiger)
		{
			sNewRecoverW.show();
			pButnSubmit.show();
		}
		else
		{
			sNewRecoverW.hide();
			pButnSubmit.hide();
		}

		// Digit j shows score / 10^(7-j) % 10, zero-padded with j = 0 most significant. So 1234
		// becomes 00001234, and a score above 99999999 shows only its low eight digits.
		for (int j=7;j>=0;j--)
		{
			asResult2[j].setFrame(uCurrentScore/(int)(Math.pow(10,7 - j))%10);
		    asResult1[j].setFrame(uBestScore/(int)(Math.pow(10,7 - j))%10);
		}
		
		// Challenge scores are submitted by Update, so Submit and Restart are hidden and touches
		// and Back are ignored here.
		if(GameData.bChallenge)
		{
			GameData.bGameResultPBEnabled = false;
			pButnSubmit.hide();
			pButnRestart.hide();
		}
		else
		{
			GameData.bGameResultPBEnabled = true;
			pButnRestart.show();
		}
	}
	
	// <summary>
	// update Best Score in Local saving 
	// <summary>
	public boolean updateBestScore()
	{
		// A tie is not a record: it returns false and writes nothing.
		if (uCurrentScore > uBestScore)
		{
			gamePlay.manager.record.saveBestScoreToFile(uCurrentScore);
			uBestScore = uCurrentScore;
			
			return true;
		}
		
		return false;
	}
	
	// <summary>
	// update 
	// <summary>
	void Update()
	{
		uTimeCount ++;
		
		// The banner and blasts advance one frame per Update, and all six jump to new grid cells
		// together whenever the first blast shows frame 7.
		if (bHiger)
		{
			sNewRecoverW.show();
			sNewRecoverW.frameProc(1);
			
			Random random = new Random();
			for(int i = 0; i<6; i++)
			{
				sBlast[i].show();
				sBlast[i].frameProc(1);
				
				if (sBlast[0].getFrameID() == 7)
				{
					int nx = random.nextInt(8)*32;
					int ny = random.nextInt(15)*32;
					sBlast[i].setX(nx);
					sBlast[i].setY(ny);
				}
			}
		}
		
		// The 20th Update submits the challenge score; clearing bChallenge stops a second
		// submission.
		if((uTimeCount == 20) && (GameData.bChallenge))
		{
			GameApp.scoreloop.startSubmit(uCurrentScore);
			GameData.bChallenge = false;
		}
	}
	
	// <summary>
	// paint method
	// <summary>
	void Render(Canvas canvas)
	{
		lm.paint(canvas);
	}

	// <summary>
	// judge touch on the buttons
	// </summary>
	void TouchesBegan(float x,float y)
	{
		if (GameData.bGameResultPBEnabled)
		{
			// Each button's touch check runs before bm.listener is called with 0; TouchesMoved
			// passes 1.
			cmCollideManager.judgeTouch(x, y, pButnSubmit);
			cmCollideManager.judgeTouch(x, y, pButnRestart);
			cmCollideManager.judgeTouch(x, y, pButnExit);

			bm.listener(x, y, 0);
		}
	}
	
	// <summary>
	// judget then move the touch 
	// <summary>
	void TouchesMoved(float x,float y)
	{
		if (GameData.bGameResultPBEnabled)
			bm.listener(x, y, 1);
	}
	
	// <summary>
	// judge the object touched and renew the color of button object
	// <summary>
	void TouchesEnded(float x,float y)
	{
		if (GameData.bGameResultPBEnabled)
		{	
			// Submit requires GameRun.bExitAboveActivity to be false but does not set it, so it
			// can fire more than once. Restart and Exit are exclusive through else-if, and each
			// sets the flag so only the first accepted release starts the fade.
			if (pButnSubmit.release(x, y) && !GameRun.bExitAboveActivity)
			{
				GameApp.sfSfxManager.play(0, 0);
                GameApp.scoreloop.startSubmit(uCurrentScore);
			}
			if (pButnRestart.release(x, y))
			{
				if (!GameRun.bExitAboveActivity)
				{
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle = GameData.ReturnModle.FromGameResultRestart;
					GameRun.bExitAboveActivity = true;
				}
			}
			else if (pButnExit.release(x, y) && !GameRun.bExitAboveActivity)
			{
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle = GameData.ReturnModle.FromGameResultExit;
				GameRun.bExitAboveActivity = true;
			}
		}
	}
	
	/**
	 * Re-enables button handling and hides Submit, whatever the score.
	 */
	protected void onResume()
	{
		GameData.bGameResultPBEnabled = true;
		pButnSubmit.hide();
	}

	// <summary>
	// update key event
	// <summary>
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		if (GameData.bGameResultPBEnabled)
		{
			switch (keyCode)
			{
			// Back leaves like Exit but with FromGameResultKeyBack and without checking
			// GameRun.bExitAboveActivity; returning true consumes the key.
			case KeyEvent.KEYCODE_BACK:
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle = GameData.ReturnModle.FromGameResultKeyBack;
					GameRun.bExitAboveActivity = true;
				return true;
			default:
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	
	// <summary>
	// release resource
	// <summary>
	public void releaseResource()
	{
		// Sprites leave the layer stack before being destroyed, and the digit rows are checked
		// only at index 0 because all eight are built together. Afterwards Render and the touch
		// methods meet null fields, so this must be the last call.
		context = null;
		gamePlay = null;
		smSfxManager = null;
		cmCollideManager = null;
		resource = null;
		
		if(sGameOverW != null)
		{
			lm.remove(sGameOverW);
			sGameOverW.destroy();
			sGameOverW = null;
		}
		if(sNewRecoverW != null)
		{
			lm.remove(sNewRecoverW);
			sNewRecoverW.destroy();
			sNewRecoverW = null;
		}
		if(sBestScoreW != null)
		{
			lm.remove(sBestScoreW);
			sBestScoreW.destroy();
			sBestScoreW = null;
		}
		if(sScoceW != null)
		{
			lm.remove(sScoceW);
			sScoceW.destroy();
			sScoceW = null;
		}
		for (int i=0;i<6;i++)
		{	
			if(sBlast[i] != null)
			{
				lm.remove(sBlast[i]);
				sBlast[i].destroy();
				sBlast[i] = null;
			}
		}
		sBlast = null;
		
		if(asResult1[0] != null)
			for (int i=0;i<8;i++)
			{
				lm.remove(asResult1[i]);
				asResult1[i].destroy();
				asResult1[i] = null;	
			}
		
		if(asResult2[0] != null)
			for (int i=0;i<8;i++)
			{
				lm.remove(asResult2[i]);
				asResult2[i].destroy();
				asResult2[i] = null;	
			}
		
		if(pButnSubmit != null)
		{
			pButnSubmit.destroy();
			pButnSubmit = null;
		}
		if(pButnRestart != null)
		{
			pButnRestart.destroy();
			pButnRestart = null;
		}
		if(pButnExit != null)
		{
			pButnExit.destroy();
			pButnExit = null;
		}
		
		lm.destory();
		lm = null;
		bm = null;
	}
}
