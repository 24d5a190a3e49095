/*
 * Builds and runs the end-of-round score screen. The constructor reads the current and best
 * scores, saves a new best when the current one is strictly higher, and lays out title sprites,
 * two eight-digit rows and three buttons in one LayerManager. Update animates the record effects
 * and, on its twentieth call in challenge mode, submits the score. Touch and back-key handlers act
 * only while GameData.bGameResultPBEnabled is true, and they hand control back through GameData
 * fade and return fields plus GameRun.bExitAboveActivity.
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

public class CompetitionResult {
	Context context;
	// 主类
	Competition gamePlay;
	// 音效
	SfxManager smSfxManager;
	// 管理器
	CollideManager cmCollideManager;
	LayerManager lm;
	ButtonManager bm;
	// 游戏资源类
	Resources resource;
	Sprite sNewRecoverW;
	Sprite sGameOverW;
	Sprite sBestScoreW;
	Sprite sScoceW;
	/**
	 * Six blocks, one per color array, shown and animated only after a new best; each sits on a
	 * 32-pixel grid with x in 0..224 and y in 0..448.
	 */
	Sprite[] sBlast = new Sprite[6];
	/**
	 * asResult1 shows the best score at y 198 and asResult2 the current score at y 233; index 0 is
	 * the highest of eight places.
	 */
	Sprite[] asResult1 = new Sprite[8];
	Sprite[] asResult2 = new Sprite[8];
	PicButton pButnSubmit;
	PicButton pButnRestart;
	PicButton pButnExit;
	// 按钮的监听事件
	View.OnClickListener[] listenner = new View.OnClickListener[3];
	long lStarTime;
	boolean bHiger;
	int uCurrentScore = 0;
	int uBestScore = 0;
	int uTimeCount;

	// 构造函数 初始化资源以及参数
	public CompetitionResult(Context context, SfxManager sfxManager, Competition myGamePlay) {
		this.context = context;
		this.gamePlay = myGamePlay;
		// Both scores must be read before updateBestScore runs, since it compares and overwrites
		// uBestScore.
		uCurrentScore = gamePlay.manager.record.getUCurrentScore();
		uBestScore = gamePlay.manager.record.getBestScoreFromFile();
		Blasting.goodteam.cn.Blasting_2.gadView.setVisibility(View.VISIBLE);
		// Cleared so the first button or back-key action here is accepted; restart, exit and back
		// set it again to block the rest.
		GameRun.bExitAboveActivity = false;
		// 游戏音效
		smSfxManager = sfxManager;
		// 初始化对象
		cmCollideManager = new CollideManager();
		lm = new LayerManager();
		bm = new ButtonManager();
		resource = new Resources();
		sNewRecoverW = new Sprite(context, resource.aPRecordW, 106, 124, 2, resource.aASeven);
		sGameOverW = new Sprite(context, resource.aPGameOverW, 66, 148, 5, resource.aAZero);
		sBestScoreW = new Sprite(context, resource.aPBestScoreW, 121, 183, 5, resource.aAZero);
		sScoceW = new Sprite(context, resource.aPScoreW, 121, 219, 5, resource.aAZero);
		int[][] aPic = { resource.aPBRed2, resource.aPBYellow2, resource.aPBGreen2, resource.aPBBlue2,
				resource.aPBPurple2, resource.aPBOrange2 };
		Random random = new Random();
		for (int i = 0; i < 6; i++) {
			// nextInt(8) and nextInt(15) pick cells 0..7 and 0..14, so 5 and 3 put a block at
			// (160, 96).
			int nx = random.nextInt(8) * 32;
			int ny = random.nextInt(15) * 32;
			sBlast[i] = new Sprite(context, aPic[i], nx, ny, 2, resource.aAEight);
			sBlast[i].hide();
			lm.append(sBlast[i], 1);
		}

		// 初始化数字
		for (int i = 0; i < 8; i++) {
			// X=103,198
			asResult1[i] = new Sprite(context, resource.aPNum1, i * 14 + 103, 198, 5, resource.aATen);
			// Column x is i*14+103, so the digits run from x 103 to 201.
			asResult2[i] = new Sprite(context, resource.aPNum1, i * 14 + 103, 233, 5, resource.aATen);
			asResult1[i].hide();
			asResult2[i].hide();
			lm.append(asResult1[i], 1);
			lm.append(asResult2[i], 1);
		}
		lm.append(sNewRecoverW, 1);
		lm.append(sGameOverW, 1);
		lm.append(sBestScoreW, 1);
		lm.append(sScoceW, 1);
		pButnSubmit = new PicButton(context, resource.aPSubmit, 77, 276, 0, 0, 1.0f);
		pButnRestart = new PicButton(context, resource.aPRestart, 77, 332, 0, 0, 1.0f);
		pButnExit = new PicButton(context, resource.aPExit, 77, 389, 0, 0, 1.0f);
		pButnRestart.hide();
		pButnExit.show();
		// 分数等隐藏
		sBestScoreW.hide();
		sScoceW.hide();
		sGameOverW.hide();
		// 添加按钮
		lm.append(pButnRestart, 1);
		lm.append(pButnExit, 1);
		lm.append(pButnSubmit, 1);
		bm.append(pButnRestart);
		bm.append(pButnExit);
		bm.append(pButnSubmit);
		// 计数清0
		uTimeCount = 0;

		sBestScoreW.show();
		sScoceW.show();
		for (int i = 0; i < 8; i++) {
			asResult1[i].show();
			asResult2[i].show();
		}
		sGameOverW.show();
		// Runs before the digit loop so the best-score row shows the newly saved value.
		if (updateBestScore()) {
			sNewRecoverW.show();
			pButnSubmit.show();
			bHiger = true;
		} else {
			sNewRecoverW.hide();
			pButnSubmit.hide();
			bHiger = false;
		}
		for (int i = 7; i >= 0; i--) {
			// Place i gets (score / 10^(7-i)) % 10, zero-padded: 1234 gives 0,0,0,0,1,2,3,4 across
			// indexes 0..7; only the lowest eight digits of a larger score appear.
			asResult2[i].setFrame((uCurrentScore / ((int) Math.pow(10, 7 - i))) % 10);
			asResult1[i].setFrame((uBestScore / ((int) Math.pow(10, 7 - i))) % 10);
		}
		// In challenge mode all input is switched off and Update submits instead; the exit button
		// still shows but cannot be pressed.
		if (GameData.bChallenge) {
			GameData.bGameResultPBEnabled = false;
			pButnSubmit.hide();
			pButnRestart.hide();
		} else {
			GameData.bGameResultPBEnabled = true;
			pButnRestart.show();
		}
	}

	// 更新最高分记录
	public boolean updateBestScore() {
		// Strict comparison: an equal score is no record and nothing is written.
		boolean bRecord = false;
		// 如果当前分数高于最高分，那么最高分就更新为当前分数
		if (uCurrentScore > uBestScore) {
			gamePlay.manager.record.saveBestScoreToFile(uCurrentScore);
			uBestScore = uCurrentScore;
			bRecord = true;
		}
		return bRecord;
	}

	// Update
	void Update() {
		uTimeCount++;
		if (bHiger) {
			sNewRecoverW.frameProc(1);
			Random random = new Random();
			for (int i = 0; i < 6; i++) {
				sBlast[i].show();
				sBlast[i].frameProc(1);
				// Tests sBlast[0] for every i, so all six blocks jump to new cells together on the
				// Update where the first block reaches frame 7.
				if (sBlast[0].getFrameID() == 7) {
					int nx = random.nextInt(8) * 32;
					int ny = random.nextInt(15) * 32;
					sBlast[i].setX(nx);
					sBlast[i].setY(ny);
				}
			}
		}
		// Equality fires on one call only; clearing bChallenge makes a later result screen build
		// in normal mode.
		if (uTimeCount == 20) {
			if (GameData.bChallenge) {
				// 提交分数！
				GameApp.scoreloop.startSubmit(uCurrentScore);
				GameData.bChallenge = false;
			}
		}
	}

	// Render
	void Render(Canvas c) {
		lm.paint(c);
	}

	// TouchesBegan
	void TouchesBegan(float fEventX, float fEventY) {
		if (GameData.bGameResultPBEnabled) {
			cmCollideManager.judgeTouch(fEventX, fEventY, pButnSubmit);
			cmCollideManager.judgeTouch(fEventX, fEventY, pButnRestart);
			cmCollideManager.judgeTouch(fEventX, fEventY, pButnExit);
			bm.listener(fEventX, fEventY, 0);
		}

	}

	// TouchesMoved
	void TouchesMoved(float fEventX, float fEventY) {
		if (GameData.bGameResultPBEnabled) {
			bm.listener(fEventX, fEventY, 1);
		}

	}

	// TouchesEnded
	void TouchesEnded(float fEventX, float fEventY) {
		if (GameData.bGameResultPBEnabled) {
			// Submitting does not set GameRun.bExitAboveActivity, so it neither leaves the screen
			// nor blocks a later restart or exit.
			if (pButnSubmit.release(fEventX, fEventY)) {
				if (!GameRun.bExitAboveActivity) {
					GameApp.sfSfxManager.play(0, 0);
					// 发送用户的分数！
					GameApp.scoreloop.startSubmit(uCurrentScore);
				}
			}
			// Exit is checked only when the release missed restart; both record in
			// GameData.returnModle which button ended the screen.
			if (pButnRestart.release(fEventX, fEventY)) {
				if (!GameRun.bExitAboveActivity) {
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle = GameData.ReturnModle.FromGameResultRestart;
					GameRun.bExitAboveActivity = true;
				}
			} else {
				if (pButnExit.release(fEventX, fEventY)) {
					if (!GameRun.bExitAboveActivity) {
						GameApp.sfSfxManager.play(0, 0);
						GameData.nFadeing = 1;
						GameData.returnModle = GameData.ReturnModle.FromGameResultExit;
						GameRun.bExitAboveActivity = true;
					}
				}
			}
		}
	}

	// onKeyDown
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GameData.bGameResultPBEnabled) {
			// The back key sets bExitAboveActivity as the buttons do, so button releases can't
			// act afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				GameApp.sfSfxManager.play(0, 0);
				GameData.nFadeing = 1;
				GameData.returnModle = GameData.ReturnModle.FromGameResultKeyBack;
				GameRun.bExitAboveActivity = true;
				return true;
			}
		}
		return false;
	}

	// Release Resource
	public void releaseResource() {
		// Sprites leave the layer manager before being destroyed and lm.destory runs last;
		// afterwards Render and the touch handlers cannot run, since lm, the buttons and
		// cmCollideManager are null.
		context = null;
		// 主类
		gamePlay = null;
		smSfxManager = null;
		cmCollideManager = null;
		resource = null;
		if (sGameOverW != null) {
			lm.remove(sGameOverW);
			sGameOverW.destroy();
			sGameOverW = null;
		}
		if (sNewRecoverW != null) {
			lm.remove(sNewRecoverW);
			sNewRecoverW.destroy();
			sNewRecoverW = null;
		}
		if (sBestScoreW != null) {
			lm.remove(sBestScoreW);
			sBestScoreW.destroy();
			sBestScoreW = null;
		}
		if (sScoceW != null) {
			lm.remove(sScoceW);
			sScoceW.destroy();
			sScoceW = null;
		}
		// 爆炸方块
		for (int i = 0; i < 6; i++) {
			if (sBlast[i] != null) {
				lm.remove(sBlast[i]);
				sBlast[i].destroy();
				sBlast[i] = null;
			}
		}
		sBlast = null;
		// 8个数字
		if (asResult1[0] != null) {
			for (int i = 0; i < 8; i++) {
				lm.remove(asResult1[i]);
				asResult1[i].destroy();
				asResult1[i] = null;
			}
		}
		if (asResult2[0] != null) {
			for (int i = 0; i < 8; i++) {
				lm.remove(asResult2[i]);
				asResult2[i].destroy();
				asResult2[i] = null;
			}
		}
		// 按钮
		if (pButnSubmit != null) {
			pButnSubmit.destroy();
			pButnSubmit = null;
		}
		if (pButnRestart != null) {
			pButnRestart.destroy();
			pButnRestart = null;
		}
		if (pButnExit != null) {
			pButnExit.destroy();
			pButnExit = null;
		}
		lm.destory();
		lm = null;
		bm = null;
	}

	protected void onResume() {
		// Turns input back on even after challenge mode disabled it, and hides submit whatever
		// bHiger was.
		GameData.bGameResultPBEnabled = true;
		pButnSubmit.hide();
	}
}
