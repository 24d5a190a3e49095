/*
 * Runs one competition game session: it owns the sprites and layers for the HUD, the well and the
 * overlay effects, and it drives a Manager through a play state machine on each Update call.
 * Update first serves any overlay animation held in showstate, then advances state. Overlays pause
 * play with GamePause, which parks the current state in laststate, and end with GameResume. Render
 * draws the layers that the same fields choose. Touch, key and accelerometer input act on the
 * falling block only while unpaused and in FallCurrent.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.block.Config;
import Blasting.goodteam.cn.block.Manager;
import Blasting.goodteam.cn.engine.ButtonManager;
import Blasting.goodteam.cn.engine.CollideManager;
import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.PicButton;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

public class Competition {

	Context context;
	ButtonManager bm;

	LayerManager lm1;
	LayerManager lm2;
	LayerManager lm3;
	LayerManager lmAddScore;
	LayerManager lmcomb;
	LayerManager lmleveup;
	LayerManager lmgrey;

	Resources resource;
	CollideManager cmCollideManager;

	/**
	 * Steps of play that Update advances; Null means play is parked by GamePause while an overlay
	 * runs.
	 */
	public enum PLAYSTATE {
		InitGame,
		NextToCurrent,
		IsAddLayer,
		FallCurrent, PollingFallCurrent, FallWall, PollingFallWall, ShowSetDown, ShowBlast, ShowAttachmentFire, AddHoveringToFallWall, GameOver, Null
	};

	/**
	 * Overlay animations that Update serves before play; Null means none is showing.
	 */
	public enum SHOWSTATE {
		ShowAddScore, ShowComb, ShowLevelUp, ShowGrey, Null
	};

	/**
	 * Single save slot for GamePause, so each GamePause must be matched by one GameResume before
	 * the next, or the parked state is lost.
	 */
	PLAYSTATE laststate;
	PLAYSTATE state;
	SHOWSTATE showstate = SHOWSTATE.Null;
	PicButton pButnPause;

	Sprite sBg1;
	public Sprite[][] asGrey = new Sprite[13][6];
	Sprite[] asLevel = new Sprite[2];
	Sprite[] asResult = new Sprite[8];
	Sprite[] asAddScore = new Sprite[8];
	Sprite[] asHistoryBlastCount = new Sprite[8];
	Sprite[] asDoneCount = new Sprite[2];
	Sprite[] sProduceNextCount = new Sprite[1];
	Sprite sLevleUp;
	Sprite sRise;
	Sprite sDoneW;
	Sprite sAddScoreStar;
	/**
	 * When true, Update does nothing and Render skips the well layer; set while the pause screen
	 * is open and after game over.
	 */
	boolean bPause = false;
	/**
	 * Set once a drag drifts more than 20 px from its anchor, so the release is not also treated
	 * as a tap.
	 */
	boolean bMove = false;

	PicButton pButnHold;

	private SensorManager mSensorManagerm;
	private Sensor sensor;

	
	Manager manager;

	FlashUnit flashUnit;

	/**
	 * Layers must exist before the Manager is built, because it receives lm1 and lm2; the record
	 * digits come after that.
	 */
	public Competition(Context context) {

		this.context = context;

		Blasting_2.gadView.setVisibility(View.GONE);

		bShake[0] = false;
		// The listener is registered here, but it checks bPause and state first, so it touches
		// manager only once play reaches FallCurrent.
		InitGraviteySensor();

		flashUnit = new FlashUnit();

		GameRun.bExitAboveActivity = false;
		bPause = false;

		InitSpriteFramework();

		manager = new Manager(context, lm1, lm2);

		InitSpriteRecordbase();

		state = PLAYSTATE.InitGame;

	}

	/**
	 * Called once per frame, with Render as its drawing partner. The overlay branches return early
	 * at their ends so play resumes on the next frame; while an overlay runs state is Null, no
	 * case matches, and only the flow, twinkle and shake effects after the switch run.
	 */
	void Update()
	{
		if (!bPause)
		{
			if (showstate == SHOWSTATE.ShowComb)
			{
				// ShowBomb returns false when the combo animation ends, and the add-score
				// animation follows it.
				if (!flashUnit.ShowBomb(sDoneW, asDoneCount))
				{
					showstate = SHOWSTATE.ShowAddScore;
					return;
				}
			} else if (showstate == SHOWSTATE.ShowAddScore)
			{
				// When the add-score animation ends, the score and blast-count digits are
				// refreshed; a level-up then chains into its own overlay, and otherwise play
				// resumes.
				if (!flashUnit.ShowAddScore(asAddScore, sAddScoreStar))
				{
					flashUnit.setData(asResult, this.manager.record
							.getUCurrentScore(), false);
					flashUnit.setData(asHistoryBlastCount,
							this.manager.record.getUHistoryBlastCountAll(),
							false);
					if (manager.record.isBLevelUp())
					{
						this.sLevleUp.show();
						manager.record.ClearBLevelUp();
						flashUnit.setData(asLevel,
								this.manager.record.getUCurrentLevel(), true);
						this.showstate = SHOWSTATE.ShowLevelUp;
					} else
					{
						this.ShowPause();
						GameResume();
						return;
					}
				}
			} else if (showstate == SHOWSTATE.ShowLevelUp)
			{
				int uReturn = flashUnit.ShowLevelUp(this.sLevleUp);
				// 1 asks for the background frame to flip between 0 and 1, and -1 ends the
				// animation.
				if (uReturn == 1)
				{
					sBg1.setFrame((sBg1.getFrameID() + 1) % 2);
				} else if (uReturn == -1)
				{
					this.ShowPause();
					GameResume();
					return;
				}

			} else if (showstate == SHOWSTATE.ShowGrey)
			{
				// grey out one cell of the 13x6 well per tick
				if (uWaiteTime / 6 == 13)
				{
					// Reached when uWaiteTime is 78, after all 13 rows of 6 have been shown; for
					// example 14 reveals row 2, column 2. Resuming restores GameOver, which was
					// parked when the grey-out began.
					uWaiteTime = 0;
					this.GameResume();
					this.ShowPause();
					return;
				} else
				{
					asGrey[uWaiteTime / 6][uWaiteTime % 6].show();
					uWaiteTime++;
					return;
				}
			}
			switch (state) {
			case InitGame: {
				manager.InitGame(GameData.pmCurrentPalyModle);
				flashUnit.setData(this.asResult,
						this.manager.record.getUCurrentScore(), false);
				flashUnit.setData(this.asHistoryBlastCount,
						this.manager.record.getUHistoryBlastCountAll(), false);
				flashUnit.setData(this.asLevel,
						this.manager.record.getUCurrentLevel(), true);
				state = PLAYSTATE.NextToCurrent;
			}
				break;

			case NextToCurrent:
				// When a new block comes into play, the counter shows how many blocks are left
				// before the wall rises; with 3 produced it shows 1.
				if (manager.NextToCurent() == true) {
					flashUnit.setData(sProduceNextCount, 4 - this.manager
							.getUCountOfProduceNext(), true);

					// At four produced blocks the wall gains a layer, but only while no chained
					// blast is counting.
					if (manager.getUCountOfProduceNext() >= 4
							&& manager.record.getUCountOfContinuingBlast() == 0)
					{
						manager.wallBack.AddALayer();
						manager.ClearUCountOfProduceNext();
					}

					state = PLAYSTATE.FallCurrent;
					return;
				} else
				{
					// NextToCurent returning false ends the game: state is set to GameOver before
					// GamePause, so GameOver is what gets parked and later resumed.
					manager.record.saveUCurrentScore(manager.record
							.getUCurrentScore());

					mSensorManagerm.unregisterListener(lsn, sensor);
					state = PLAYSTATE.GameOver;

					this.GamePause();
					this.showstate = SHOWSTATE.ShowGrey;
					GameApp.sfSfxManager
							.play(12, 0);
					if (GameData.bVibrateEffect)
					{
						GameApp.vibrator.vibrate(500);
					}

					uWaiteTime = 0;
				}
				break;

			case FallCurrent:
				// bShake is a one-element array so the manager can request a screen shake through
				// it.
				if (manager.FallCurrent(bShake) == false) {
					state = PLAYSTATE.ShowSetDown;
				}

				break;

			case PollingFallCurrent:
				manager.PollingFallCurrent();
				if (manager.wallBack.getUCurrentBlastLength() > 0)

				{ state = PLAYSTATE.ShowBlast; }
				else
				{ state = PLAYSTATE.NextToCurrent; }
				break;

			case FallWall:
				if (manager.FallWall() == false) {
					state = PLAYSTATE.PollingFallWall;
				}
				break;

			case PollingFallWall:
				manager.PollingFallWall();
				if (manager.wallBack.getUCurrentBlastLength() > 0)

				{ state = PLAYSTATE.ShowBlast; }
				else
				{ state = PLAYSTATE.NextToCurrent; }
				break;

			case ShowSetDown:
				// The set-down animation runs before the landed block is checked for blasts.
				if (manager.dynamicBlockCurrent.ShowSetDown(lm1, lm2) == false) {
					state = PLAYSTATE.PollingFallCurrent;
				}
				break;

			case ShowBlast:
				// ShowBlast returns false when the blast animation is done; the next play state is
				// chosen before any score overlay, so GamePause parks that next state.
				if (manager.wallBack.ShowBlast() == false) {
					if (manager.wallBack.isBBlastHaveAttachment() == true)
						state = PLAYSTATE.ShowAttachmentFire;
					else
						state = PLAYSTATE.AddHoveringToFallWall;

					if (manager.record.getUAddScore() > 0) {
						// Two or more chained blasts show the combo overlay first; a single blast
						// shows only the added score.
						if (manager.record.getUCountOfContinuingBlast() >= 2)
						{
							sDoneW.show();
							flashUnit.setData(asDoneCount, manager.record
									.getUCountOfContinuingBlast(), false);
							flashUnit.setData(asAddScore, manager.record
									.getUAddScore(), false);
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowComb;
							this.GamePause();
							return;
						} else {
							flashUnit.setData(asAddScore, manager.record
									.getUAddScore(), false);
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowAddScore;
							this.GamePause();
							return;
						}
					} else {
						manager.record.ClearUAddScore();
					}
				}
				break;

			case ShowAttachmentFire: {
				// Attachments that start new blasts add one to the chain and loop back to
				// ShowBlast, so chain counts grow across rounds.
				if (manager.wallBack.DoAttachment() == false)
				{
					if (manager.wallBack.getUCurrentBlastLength() > 0) {
						manager.record.AddCountToContinuingBlast();
						state = PLAYSTATE.ShowBlast;
					} else {
						state = PLAYSTATE.AddHoveringToFallWall;
					}
				}
			}
				break;

			case AddHoveringToFallWall:
				// Blocks left hovering after a blast are moved to the falling wall; if none
				// remain, the next block comes in.
				manager.AddHoveringToFallWall();

				if (manager.IsFallWallNull()) {
					state = PLAYSTATE.NextToCurrent;
				} else {
					state = PLAYSTATE.FallWall;
				}
				break;

			case GameOver:
				// Reached after the grey-out resumes; it halts Update, clears the
				// saved-competition flags and starts the fade back.
				bPause = true;
				GameApp.gameSave.ClearSaveCompetitionFlags();
				GameData.nFadeing = 1;
				GameData.returnModle = GameData.ReturnModle.FromGamePlayShowGrey;
				break;

			}

			// These effects run on every unpaused frame, including frames where an overlay has
			// parked play.
			manager.wallBack.ShowFlow();

			if (manager.dynamicBlockNext != null)
				manager.dynamicBlockNext.ShowTwinkling();

			if (manager.dynamicBlockHold != null)
				manager.dynamicBlockHold.ShowTwinkling();

			if (manager.dynamicBlockCurrent != null)
				manager.dynamicBlockCurrent.ShowTwinkling();

			// ScreenShake returns whether shaking continues, which clears the flag when it is
			// done.
			if (bShake[0])
			{
				bShake[0] = flashUnit.ScreenShake(lm1, lm2);
			}

		}

	}

	/**
	 * Saves the record, the wall's blocks and the held block, then sets the competition flags.
	 */
	public void saveDataBeforeGo() {
		manager.record.SaveCompetitonData();
		manager.record.SaveWallBack(manager.wallBack.abBlock);
		manager.record.savelbHoldToFile(manager.dynamicBlockHold);
		GameApp.gameSave.SaveCompetitionFlags();
	}

	/**
	 * Destroys every sprite and layer, unregisters the accelerometer listener and releases the
	 * Manager.
	 */
	public void releaseResource() {

		context = null;
		resource = null;
		state = null;
		showstate = null;

		bShake = null;

		pButnPause.destroy();
		pButnPause = null;

		pButnHold.destroy();
		pButnHold = null;

		sBg1.destroy();
		sBg1 = null;

		if (asGrey[0][0] != null)
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 6; j++) {
					asGrey[i][j].destroy();
					asGrey[i][j] = null;
				}
			}

		asGrey = null;

		if (this.sLevleUp != null)
			sLevleUp.destroy();

		if (asLevel[0] != null) {
			asLevel[0].destroy();
			asLevel[1].destroy();
			asLevel[1] = null;
			asLevel[0] = null;

		}
		int i = 0;

		for (i = 0; i < 8; i++) {
			if (asResult[i] != null) {
				asResult[i].destroy();
				asResult[i] = null;
			}
		}
		for (i = 0; i < 8; i++) {
			if (asAddScore[i] != null) {
				asAddScore[i].destroy();
				asAddScore[i] = null;
			}
		}
		if (sAddScoreStar != null) {
			sAddScoreStar.destroy();
			sAddScoreStar = null;
		}

		for (i = 0; i < 8; i++) {
			if (asHistoryBlastCount[i] != null) {
				asHistoryBlastCount[i].destroy();
				asHistoryBlastCount[i] = null;
			}
		}

		sDoneW.destroy();
		sDoneW = null;
		if (asDoneCount[0] != null) {
			asDoneCount[0].destroy();
			asDoneCount[1].destroy();
			asDoneCount[1] = null;
			asDoneCount[0] = null;
		}

		lm1.destory();
		lm2.destory();
		lm3.destory();
		lmAddScore.destory();
		lmcomb.destory();
		lmleveup.destory();
		lmgrey.destory();
		lmgrey = null;
		lm1 = null;
		lm2 = null;
		lm3 = null;
		lmAddScore = null;
		lmcomb = null;
		lmleveup = null;
		lmgrey = null;

		bm = null;
		resource = null;

		cmCollideManager = null;

		mSensorManagerm.unregisterListener(lsn, sensor);
		mSensorManagerm = null;
		sensor = null;

		lsn = null;

		manager.Release();
		manager = null;

	}

	/**
	 * Draws the background, then the well clipped to the rectangle from 67,34 to 253,445, then lm1
	 * five times, each clipped to one HUD region, then whichever overlay layer showstate chooses.
	 */
	void Render(Canvas canvas) {
		// This save is matched by the restore after the unpaused branch. When paused the well
		// layer lm2 is not drawn, and the next save starts a new clip.
		canvas.save();

		lm3.paint(canvas);

		if (!bPause)
		{
			canvas.clipRect(67.0f, 34.0f, 253.0f, 445.0f, Region.Op.REPLACE);
			lm2.paint(canvas);
		}
		canvas.restore();

		canvas.save();
		canvas.clipRect(0, 0, 75, 75);
		lm1.paint(canvas);
		canvas.restore();

		canvas.save();
		canvas.clipRect(75, 0, 245, 34);
		lm1.paint(canvas);
		canvas.restore();

		canvas.save();
		canvas.clipRect(245, 0, 320, 75);
		lm1.paint(canvas);
		canvas.restore();

		canvas.save();
		canvas.clipRect(15, 105, 49, 203);
		lm1.paint(canvas);
		canvas.restore();
		canvas.save();
		canvas.clipRect(272, 105, 306, 203);
		lm1.paint(canvas);
		canvas.restore();

		if (showstate == SHOWSTATE.ShowAddScore) {
			lmAddScore.paint(canvas);
		} else if (showstate == SHOWSTATE.ShowComb) {
			canvas.save();
			canvas.clipRect(67.0f, 34.0f, 253.0f, 445.0f, Region.Op.REPLACE);
			lmcomb.paint(canvas);
			canvas.restore();
		} else if (showstate == SHOWSTATE.ShowLevelUp) {
			canvas.save();
			canvas.clipRect(67.0f, 34.0f, 253.0f, 445.0f, Region.Op.REPLACE);
			lmleveup.paint(canvas);
			canvas.restore();
		} else if (showstate == SHOWSTATE.ShowGrey) {
			lmgrey.paint(canvas);

		} else if (state == PLAYSTATE.GameOver) {
			lmgrey.paint(canvas);
		}

	}

	/**
	 * Each touch sets the anchor that TouchesMoved measures drags from, then passes the point to
	 * both buttons.
	 */
	void TouchesBegan(float x, float y) {
		fMoveStartY = y;
		fMoveStartX = x;

		cmCollideManager.judgeTouch(x, y, pButnPause);
		cmCollideManager.judgeTouch(x, y, pButnHold);
		bm.listener(x, y, 0);
	}

	float fMoveStartY = 0;
	float fMoveStartX = 0;

	void TouchesMoved(float x, float y) {
		// The 20 px drift here only marks a drag; the gesture thresholds below are larger.
		if (Math.abs(x - fMoveStartX) > 20
				|| Math.abs(y - fMoveStartY) > 20) {

			bMove = true;
		}

		// the pause and hold button areas take no gestures
		if ((x >= 0 && x <= 51 && y >= 0 && y <= 40)
				|| (x >= 6 && x < 57 && y > 102 && y < 220))
		{

		} else

		{
			// Each gesture resets the anchor, so a long drag repeats it; for example a drag from x
			// 100 to 140 is past 32 px and moves the block right one 32 px column, with 140 as the
			// new anchor.
			if (!bPause && state == PLAYSTATE.FallCurrent
					&& y - fMoveStartY > 70) {
				manager.AddSpeedToCurrent();
				fMoveStartX = x;
				fMoveStartY = y;

			} else if (!bPause
					&& state == PLAYSTATE.FallCurrent
					&& Math.abs(x - fMoveStartX) > 32
					&& Math.abs(y - fMoveStartY) < 64) {
				if (x - fMoveStartX > 0) {
					manager.HorizontalMove(32, 'R');
				} else {
					manager.HorizontalMove(32, 'L');
				}
				fMoveStartX = x;

				fMoveStartY = y;

			} else if ((x <= 6 || x > 57 || y <= 102 || y >= 220) && !bPause
					&& state == PLAYSTATE.FallCurrent
					&& fMoveStartY - y > 64) {
				manager.ChangeColor();
				fMoveStartX = x;
				fMoveStartY = y;
			}
		}

	}

	/**
	 * Each release is checked against the pause button, then the hold button, then treated as a
	 * tap; bMove is cleared at the end for the next touch.
	 */
	void TouchesEnded(float x, float y) {

		if (pButnPause.release(x, y)) {
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(
						context,
						CompetitionPause.class),
						GameData.uRequestOfPause);
			}
		} else if (pButnHold.release(x, y)) {
			if (!bPause && state == PLAYSTATE.FallCurrent)
				if (!manager.Hold())
					state = PLAYSTATE.NextToCurrent;
		}

		else if ((x <= 6 || x > 57 || y <= 102 || y >= 220)
				&& !bPause && !bMove
				&& state == PLAYSTATE.FallCurrent
				&& manager.dynamicBlockCurrent.isBAddSpeed() == false) {
			manager.ChangeColor();
		}

		// This check is separate from the one above, so a tap in the well can both change color
		// and be added to the blast.
		if (x > 64 && x < 256 && y > 32 && y < 448 && !bPause && !bMove
				&& state == PLAYSTATE.FallCurrent)
		{
			manager.AddTouchToBlast(x, y);
		}

		bMove = false;
	}

	/**
	 * D-pad keys return true to mark the key as handled; BACK returns false even when it opens the
	 * pause screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		boolean bReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:

			if (!bPause && !bMove && state == PLAYSTATE.FallCurrent) {
				manager.ChangeColor();
			}
			bReturn = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:

			if (!bPause && state == PLAYSTATE.FallCurrent)
				manager.AddSpeedToCurrent();
			bReturn = true;
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:

			if (!bPause && state == PLAYSTATE.FallCurrent)
				manager.HorizontalMove(32, 'L');
			bReturn = true;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			if (!bPause && state == PLAYSTATE.FallCurrent)
				manager.HorizontalMove(32, 'R');
			bReturn = true;
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:

			if (!bPause && !bMove && state == PLAYSTATE.FallCurrent)
				manager.ChangeColor();
			bReturn = true;
			break;

		case KeyEvent.KEYCODE_BACK:

			if (!bPause && state == PLAYSTATE.FallCurrent) {
				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(
						context,
						CompetitionPause.class),
						GameData.uRequestOfPause);
			}

			break;

		}
		return bReturn;
	}

	/**
	 * Builds the layers and buttons. The grey cells sit at 64 + 32 times column and 32 + 32 times
	 * row, so the 13 by 6 grid spans x 64 to 256 and y 32 to 448, the same rectangle TouchesEnded
	 * uses for blast taps.
	 */
	public void InitSpriteFramework() {
		bm = new ButtonManager();

		lm1 = new LayerManager();
		lm2 = new LayerManager();
		lm3 = new LayerManager();
		lmAddScore = new LayerManager();
		lmcomb = new LayerManager();
		lmleveup = new LayerManager();
		lmgrey = new LayerManager();
		cmCollideManager = new CollideManager();
		resource = Resources.getInstance();

		sBg1 = new Sprite(context, resource.aPicBg01, 0, 0, 5,
				resource.aATwo);
		sBg1.setFrame(0);
		lm3.append(sBg1, 0);

		pButnPause = new PicButton(context, resource.aPPause, 0, 0, 0, 0, 1.0f);
		pButnHold = new PicButton(context, resource.aPHold, 5, 3 + 95, 0, 0,
				1.0f);

		lm1.append(pButnPause, 6);
		lm1.append(pButnHold, 5);

		bm.append(pButnPause);
		bm.append(pButnHold);

		for (int i = 12; i >= 0; i--) {
			for (int j = 0; j < 6; j++) {

				asGrey[i][j] = new Sprite(context, resource.aPGrey, j * 32 + 64,
						i * 32 + 32, 2,
						resource.aAZero);
				asGrey[i][j].hide();
				lmgrey.append(asGrey[i][j], 7);
			}
		}
	}

	/**
	 * One-element array so that manager.FallCurrent can set the shake request that Update reads.
	 */
	boolean[] bShake = new boolean[1];

	/**
	 * Grey-out step counter; divided by 6 it gives the row and modulo 6 the column.
	 */
	int uWaiteTime = 0;

	/**
	 * Builds the digit and effect sprites; digits sit 14 px apart, with eight for the score at y
	 * 11 and eight for the blast count at y 41.
	 */
	public void InitSpriteRecordbase() {

		sLevleUp = new Sprite(context, resource.aPLivelUpW, 70, 480,
				1, resource.aAZero);
		sLevleUp.hide();
		sLevleUp.setAlpha(0);
		lmleveup.append(sLevleUp, 11);

		sDoneW = new Sprite(context, resource.aPDoneW, 162, 196,
				5, resource.aAZero);
		// Centering the pivot lets the horizontal scale, which starts at 0, grow from the middle.
		sDoneW.setCenter(sDoneW.getWidth() / 2, sDoneW.getHeight() / 2);
		sDoneW.setScale(0.0, 1.0);
		sDoneW.hide();
		lmcomb.append(sDoneW, 8);

		for (int i = 0; i < 2; i++)
		{
			asDoneCount[i] = new Sprite(context, resource.aPNum3, i * 64 + 96,
					222, 5, resource.aATen);

			asDoneCount[i].setCenter(asDoneCount[i].getWidth() / 2,
					asDoneCount[i].getHeight() / 2);
			asDoneCount[i].setScale(0.0, 1.0);
			asDoneCount[i].hide();
			lmcomb.append(asDoneCount[i], 9);
		}

		for (int i = 0; i < 8; i++)
		{
			asResult[i] = new Sprite(context, resource.aPNum1, i * 14 + 208, 11,
					5, resource.aATen);
			asHistoryBlastCount[i] = new Sprite(context, resource.aPNum1,
					i * 14 + 208, 41, 5, resource.aATen);
			asAddScore[i] = new Sprite(context, resource.aPNum1, i * 14 + 65,
					225, 5, resource.aATen);

			asResult[i].hide();
			asHistoryBlastCount[i].hide();
			asAddScore[i].hide();
			lm1.append(asResult[i], 7);
			lm1.append(asHistoryBlastCount[i], 7);
			lmAddScore.append(asAddScore[i], 8);
		}

		sAddScoreStar = new Sprite(context, resource.aPAddScoreSatr, 220, 0,
				1, resource.aASeven);
		sAddScoreStar.hide();
		lmAddScore.append(sAddScoreStar, 9);

		for (int i = 0; i < 2; i++)
		{
			asLevel[i] = new Sprite(context, resource.aPNum2, i * 15 + 165, 11,
					5, resource.aATen);
			lm1.append(asLevel[i], 7);
		}


		sRise = new Sprite(context, resource.aPRise, 1, 334, 5,
				resource.aAZero);
		lm3.append(sRise, 5);

		sProduceNextCount[0] = new Sprite(context, resource.aPNum4, 1, 384,
				5, resource.aAFour);
		lm3.append(sProduceNextCount[0], 5);

	}

	/**
	 * Parks play without touching showstate; Update's switch matches no case while state is Null.
	 */
	public void GamePause() {
		laststate = state;
		state = PLAYSTATE.Null;
	}

	public void GameResume() {
		state = laststate;
		laststate = PLAYSTATE.Null;
	}

	public void ShowPause() {
		showstate = SHOWSTATE.Null;
	}

	/**
	 * Accelerometer readings in thousandths; Last holds the reading at the most recent mix, and
	 * Lastz starts at 10000.
	 */
	int Currentx = 0;
	int Currenty = 0;
	int Currentz = 0;
	int uPastX = 0;
	int uPastY = 0;
	int uPastZ = 0;
	int Lastx = 0;
	int Lasty = 0;
	int Lastz = 10000;

	public void InitGraviteySensor() {
		mSensorManagerm = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Listener fields are written from sensor callbacks and read nowhere else in this class.
		sensor = mSensorManagerm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		lsn = new SensorEventListener() {

			public void onSensorChanged(SensorEvent e) {

				// a strong shake while a dice block falls mixes the wall
				if (!bPause && state == PLAYSTATE.FallCurrent
						&& manager.dynamicBlockCurrent.getFirstBlock()
						.getCategory() == Config.BlockCategory.ItemDice) {

					// Each axis is scaled to thousandths before the cast; 9.7 becomes 9700.
					Currentx = (int) (e.values[0] * 1000);
					Currenty = (int) (e.values[1] * 1000);
					Currentz = (int) (e.values[2] * 1000);
					uPastX = Currentx - Lastx;
					uPastY = Currenty - Lasty;
					uPastZ = Currentz - Lastz;
					// All three axes must change by more than 6000 at once. From the starting Last
					// values 0, 0, 10000, a reading of 6.5, 6.5, 2.0 gives 6500, 6500 and -8000,
					// which mixes the wall.
					if (Math.abs(uPastX) > 6000 && Math.abs(uPastY) > 6000
							&& Math.abs(uPastZ) > 6000)
					{

						manager.MixWallBack(uPastX, uPastY, uPastZ);

						// Last is updated only when a mix happens, so later shakes are measured
						// against the reading that caused it.
						Lastx = Currentx;
						Lasty = Currenty;
						Lastz = Currentz;
					}

				}

			}

			public void onAccuracyChanged(Sensor s, int accuracy) {
			}

		};

		// SENSOR_DELAY_GAME asks for updates at a rate suited to games.
		mSensorManagerm.registerListener(lsn, sensor,
				SensorManager.SENSOR_DELAY_GAME);

	}

	private SensorEventListener lsn;

}
