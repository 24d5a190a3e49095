/*
 * Runs the Marathon play screen by advancing a PLAYSTATE machine once per Update call. The machine
 * spawns a block, lets it fall, settles it, checks for blasts, chains attachment fires, drops
 * unsupported wall blocks, and ends in game over; Manager does the block logic on the same lm1 and
 * lm2 layers this class paints. A SHOWSTATE overlay (combo, added score, level up, grey fill)
 * takes over Update while it plays, with GamePause parking the play state in laststate and
 * GameResume restoring it. Render paints the layer managers through fixed clip rectangles. Moves,
 * colour changes, hold and pause act only while unpaused in FallCurrent, and the accelerometer
 * shake acts only when the current block is a dice.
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

public class Marathon {
	/**
	 * One step per Update call; Null is the parked value GamePause sets while an overlay runs, and
	 * the switch's default case does nothing for it.
	 */
	public enum PLAYSTATE {
		InitGame,// 0
		NextToCurrent,// 1
		FallCurrent,// 2
		PollingFallCurrent,// 3
		FallWall,// 4
		PollingFallWall,// 5
		ShowSetDown,// 6
		ShowBlast,// 7
		ShowAttachmentFire,// 8
		AddHoveringToFallWall, // 9
		GameOver, // 10
		Null
	}

	/**
	 * Overlays run in the order ShowComb, ShowAddScore, then optionally ShowLevelUp; ShowGrey
	 * plays only on game over.
	 */
	public enum SHOWSTATE {
		ShowAddScore, // 0
		ShowComb,// 1
		ShowLevelUp,// 2
		ShowGrey,// 3
		Null
	}

	/**
	 * Holds the play state saved by GamePause so GameResume can continue from it once the overlay
	 * ends.
	 */
	PLAYSTATE laststate;
	SHOWSTATE showstate = SHOWSTATE.Null;
	Context context;
	ButtonManager bm;
	PLAYSTATE state;

	LayerManager lm1;// system button
	LayerManager lm2;// dymaic
	LayerManager lm3;// background
	LayerManager lmAddScore;
	LayerManager lmcomb;
	LayerManager lmleveup;
	LayerManager lmgrey;
	Resources resource;
	CollideManager cmCollideManager;

	// grey
	public Sprite asGrey[][] = new Sprite[13][6];

	// systembutton
	PicButton pButnPause;
	PicButton pButnHold;
	// sprite
	Sprite sBg1;// bg
	Sprite sLevleUp;
	Sprite asLevel[] = new Sprite[2];
	Sprite asResult[] = new Sprite[8];
	Sprite asAddScore[] = new Sprite[8];
	Sprite sAddScoreStar;
	Sprite asHistoryBlastCount[] = new Sprite[8];
	Sprite sDoneW;
	Sprite asDoneCount[] = new Sprite[2];

	boolean bPause = false;
	boolean bMove = false;
	/**
	 * Kept as a one-element array so manager.FallCurrent can set the flag in place; Update then
	 * runs ScreenShake each frame until it returns false.
	 */
	boolean bShake[] = new boolean[1];

	float fMoveStartY = 0;
	float fMoveStartX = 0;
	/**
	 * Counts grey cells revealed so far; the row is uWaiteTime / 6 and the column is uWaiteTime %
	 * 6.
	 */
	int uWaiteTime = 0;
	private SensorManager mSensorManagerm;
	private Sensor sensor;
	private SensorEventListener lsn;
	int uProduceCount=0;
	int Currentx = 0;
	int Currenty = 0;
	int Currentz = 0;
	int uPastX = 0;
	int uPastY = 0;
	int uPastZ = 0;
	/**
	 * The accelerometer reading at the last shake that triggered a mix, scaled by 1000; Lastx and
	 * Lasty start at 0 and Lastz at 10000.
	 */
	int Lastx = 0;
	int Lasty = 0;
	int Lastz = 10000;
	FlashUnit flashUnit;
	Manager manager;

	/**
	 * Order matters: InitSpriteFramework must create lm1 and lm2 before Manager receives them, and
	 * InitSpriteRecordbase fills layers the framework created.
	 */
	public Marathon(Context context) {
		this.context = context;
		Blasting_2.gadView.setVisibility(View.GONE);
		bShake[0] = false;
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
	 * While an overlay is active it runs first. ShowGrey and the overlay hand-offs return early;
	 * otherwise the frame falls through to the switch, which hits the default case because state
	 * is Null, and then to the per-frame effects.
	 */
	void Update() {
		if (bPause == false) {

			if (showstate == SHOWSTATE.ShowComb) {
				// When the combo animation ends, the added-score animation starts on the next
				// frame.
				if (!flashUnit.ShowBomb(sDoneW, asDoneCount)) {
					showstate = SHOWSTATE.ShowAddScore;
					return;
				}
			} else if (showstate == SHOWSTATE.ShowAddScore) {
				if (!flashUnit.ShowAddScore(asAddScore, sAddScoreStar)) {
					// After the added-score animation, refresh the score and history digits, then
					// either start the level-up overlay or close the overlay and resume play.
					flashUnit
							.setData(asResult, manager.record.getUCurrentScore(), false);
					flashUnit.setData(asHistoryBlastCount, manager.record.getUHistoryBlastCountAll(),
									false);
					if (manager.record.isBLevelUp()) {
						sLevleUp.show();
						manager.record.ClearBLevelUp();
						flashUnit.setData(asLevel, manager.record.getUCurrentLevel(), true);
						showstate = SHOWSTATE.ShowLevelUp;
					} else {
						ShowPause();
						GameResume();
						return;
					}
				}
			} else if (showstate == SHOWSTATE.ShowLevelUp) {

				// A return of 1 toggles the background between frames 0 and 1, and -1 ends the
				// overlay; any other value keeps animating.
				int uReturn = flashUnit.ShowLevelUp(sLevleUp);
				if (uReturn == 1) {
					sBg1.setFrame((sBg1.getFrameID() + 1) % 2);
				} else if (uReturn == -1) {
					ShowPause();
					GameResume();
					return;
				}
			} else if (showstate == SHOWSTATE.ShowGrey) {
				// 13 rows of 6 cells take 78 frames: at uWaiteTime 78, 78 / 6 == 13, so the fill
				// is done. GameResume then restores GameOver, which NextToCurrent set before
				// calling GamePause.
				if (uWaiteTime / 6 == 13) {
					uWaiteTime = 0;
					this.GameResume();
					this.ShowPause();
					return;
				} else {
					asGrey[uWaiteTime / 6][uWaiteTime % 6].show();
					uWaiteTime++;
					return;
				}
			}

			switch (state) {
			case InitGame:

				// Starts the Manager in the selected play mode and draws the first score, history
				// and level digits.
				manager.InitGame(GameData.pmCurrentPalyModle);

				flashUnit.setData(asResult, manager.record.getUCurrentScore(), false);
				flashUnit.setData(asHistoryBlastCount,
								manager.record.getUHistoryBlastCountAll(), false);
				flashUnit.setData(asLevel, manager.record.getUCurrentLevel(), true);

				state = PLAYSTATE.NextToCurrent;

				break;
			case NextToCurrent:
				// A false result means no new block can enter, so the game ends: the score is
				// saved, the sensor is stopped, and GameOver is parked behind the grey fill.
				if (manager.NextToCurent()) {
					state = PLAYSTATE.FallCurrent;
					return;
				} else {
					manager.record.saveUCurrentScore(manager.record.getUCurrentScore());
					mSensorManagerm.unregisterListener(lsn, sensor);
					state = PLAYSTATE.GameOver;

					this.GamePause();
					showstate = SHOWSTATE.ShowGrey;
					GameApp.sfSfxManager.play(12, 0);
					if (GameData.bVibrateEffect)
						GameApp.vibrator.vibrate(500);

					uWaiteTime = 0;
				}
				break;
			case FallCurrent:
				// A false result means the block has landed; the call may also set bShake.
				if (!manager.FallCurrent(bShake)) {
					state = PLAYSTATE.ShowSetDown;
				}
				break;
			case PollingFallCurrent:

				// After landing, any pending blast goes to ShowBlast; otherwise the next block is
				// spawned.
				manager.PollingFallCurrent();
				if (manager.wallBack.getUCurrentBlastLength() > 0) {
					state = PLAYSTATE.ShowBlast;
				} else {
					state = PLAYSTATE.NextToCurrent;
				}

				break;
			case FallWall:
				if (!manager.FallWall()) {
					state = PLAYSTATE.PollingFallWall;
				}
				break;
			case PollingFallWall:
				// Checked the same way as a landed block: blast if any cells are queued, else next
				// block.
				manager.PollingFallWall();
				if (manager.wallBack.getUCurrentBlastLength() > 0) {
					state = PLAYSTATE.ShowBlast;
				} else {
					state = PLAYSTATE.NextToCurrent;
				}
				break;
			case ShowSetDown:
				// The set-down animation finishes before the landing is polled for blasts.
				if (!manager.dynamicBlockCurrent.ShowSetDown(lm1, lm2)) {
					state = PLAYSTATE.PollingFallCurrent;
				}
				break;
			case ShowBlast:
				// The next state is chosen before the score overlay starts, so GamePause stores it
				// in laststate and play resumes there. A chain count of 2 or more (for example 3)
				// also shows the combo word and count digits before the score.
				if (!manager.wallBack.ShowBlast()) {
					if (manager.wallBack.isBBlastHaveAttachment()) {
						state = PLAYSTATE.ShowAttachmentFire;
					} else {
						state = PLAYSTATE.AddHoveringToFallWall;
					}
					if (manager.record.getUAddScore() > 0) {

						if (manager.record.getUCountOfContinuingBlast() >= 2) {
							sDoneW.show();
							flashUnit.setData(asDoneCount, manager.record
															.getUCountOfContinuingBlast(), false);
							flashUnit.setData(asAddScore, manager.record.getUAddScore(),
											false);
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowComb;
							this.GamePause(); // 锁住窗口
							return;
						} else {
							flashUnit
											.setData(asAddScore, manager.record.getUAddScore(),
															false);
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowAddScore;
							this.GamePause(); // 锁住窗口
							return;
						}
					} else {
						// A blast that scored nothing is cleared and play continues with no
						// overlay.
						manager.record.ClearUAddScore();
					}
				}
				break;
			case ShowAttachmentFire:
				// Attachments can queue new blasts; each round counts toward the continuing-blast
				// chain used for the combo display.
				if (!manager.wallBack.DoAttachment()) {
					if (manager.wallBack.getUCurrentBlastLength() > 0) {
						manager.record.AddCountToContinuingBlast();
						state = PLAYSTATE.ShowBlast;
					} else {
						state = PLAYSTATE.AddHoveringToFallWall;
					}
				}
				break;
			case AddHoveringToFallWall:
				// Gathers blocks left hovering after a blast; if there are none, the next block
				// spawns, otherwise they fall as a wall.
				manager.AddHoveringToFallWall();
				if (manager.IsFallWallNull()) {
					state = PLAYSTATE.NextToCurrent;
				} else {
					state = PLAYSTATE.FallWall;
				}
				break;

			case GameOver:

				// Setting bPause stops further Update steps and hides the dynamic layer in Render;
				// the saved Marathon flags are cleared and a fade back is requested.
				bPause = true;
				GameApp.gameSave.ClearSaveMarathonFlags();
				GameData.nFadeing = 1;
				GameData.returnModle=GameData.ReturnModle.FromGamePlayShowGrey;
				break;
			default:
				break;
			}
			// Runs every unpaused frame, including overlay frames, so the wall flow, block
			// twinkling and screen shake keep animating.
			manager.wallBack.ShowFlow();
			if (manager.dynamicBlockNext != null) {
				manager.dynamicBlockNext.ShowTwinkling();
			}
			if (manager.dynamicBlockHold != null) {
				manager.dynamicBlockHold.ShowTwinkling();
			}
			if (manager.dynamicBlockCurrent != null)
				manager.dynamicBlockCurrent.ShowTwinkling();
			if (bShake[0]) {
				bShake[0] = flashUnit.ScreenShake(lm1, lm2);
			}
		}
	}

	/**
	 * Persists the record, the wall grid, the hold block and the Marathon flags so a later session
	 * can restore them.
	 */
	public void saveDataBeforeGo() {
		manager.record.SaveMarathonData();
		manager.record.SaveWallBack(manager.wallBack.abBlock);
		manager.record.savelbHoldToFile(manager.dynamicBlockHold);
		GameApp.gameSave.SaveMarathonFlags();
	}

	/**
	 * Destroys every sprite and layer, unregisters the sensor and releases the Manager; the null
	 * checks skip sprite arrays never filled. No other method may be called afterwards because the
	 * fields are null.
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
		if (asGrey[0][0] != null) {
			for (int i = 0; i < 13; i++) {
				for (int j = 0; j < 6; j++) {
					asGrey[i][j].destroy();
					asGrey[i][j] = null;
				}
			}
		}
		asGrey = null;
		if (sLevleUp != null) {
			sLevleUp.destroy();
		}
		if (asLevel[0] != null) {
			asLevel[0].destroy();
			asLevel[1].destroy();
			asLevel[1] = null;
			asLevel[0] = null;
		}
		for (int i = 0; i < 8; i++) {
			if (asResult[i] != null) {
				asResult[i].destroy();
				asResult[i] = null;
			}
		}
		for (int i = 0; i < 8; i++) {
			if (asAddScore[i] != null) {
				asAddScore[i].destroy();
				asAddScore[i] = null;
			}
		}
		if (sAddScoreStar != null) {
			sAddScoreStar.destroy();
			sAddScoreStar = null;
		}
		for (int i = 0; i < 8; i++) {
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
	 * The background always paints. The dynamic layer is clipped to the play field 67..253 by
	 * 34..445 and is hidden while paused. REPLACE discards the earlier clip.
	 */
	void Render(Canvas g) {
		g.save();// 保存当前图层状态；
		// Bg
		lm3.paint(g);
		if (bPause == false) {
			g.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lm2.paint(g);
		}
		g.restore();
		g.save();
		// lm1 is painted once per clip: top-left corner, top strip, top-right corner, and the left
		// and right side panels. Only those regions of the system layer show.
		g.clipRect(0, 0, 75, 75);
		lm1.paint(g);
		g.restore();
		g.save();
		g.clipRect(75, 0, 245, 34);
		lm1.paint(g);
		g.restore();
		g.save();
		g.clipRect(245, 0, 320, 75);
		lm1.paint(g);
		g.restore();
		g.save();
		g.clipRect(15, 105, 49, 203);
		lm1.paint(g);
		g.restore();
		g.save();
		g.clipRect(272, 105, 306, 203);
		lm1.paint(g);
		g.restore();

		// Overlays paint last, over everything; combo and level-up are clipped to the play field.
		if (showstate == SHOWSTATE.ShowAddScore) {
			lmAddScore.paint(g);
		}
		else if (showstate == SHOWSTATE.ShowComb) {
			g.save();
			g.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmcomb.paint(g);
			g.restore();
		}
		else if (showstate == SHOWSTATE.ShowLevelUp) {
			g.save();
			g.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmleveup.paint(g);
			g.restore();
		} else if (showstate == SHOWSTATE.ShowGrey) {
			lmgrey.paint(g);
		} else if (state == PLAYSTATE.GameOver) {
			lmgrey.paint(g);
		}

	}

	// /////////////////////////////////////input

	void TouchesBegan(float x, float y) {

		// The touch start is the reference point for swipe distances in TouchesMoved.
		fMoveStartY = y;
		fMoveStartX = x;
		cmCollideManager.judgeTouch(x, y, pButnPause);
		cmCollideManager.judgeTouch(x, y, pButnHold);
		bm.listener(x, y, 0);

	}

	void TouchesMoved(float x, float y) {

		// 滑动原理；1．设定一个起点，所在位点，判断终点距离。
		if (Math.abs(x - fMoveStartX) > 10 || Math.abs(y - fMoveStartY) > 10) {
			bMove = true;
		}
		// Drags over the pause button area (0..51 by 0..40) and the hold panel (6..57 by 102..220)
		// never move the block.
		if ((x >= 0 && x <= 51 && y >= 0 && y <= 40)
				|| (x >= 6 && x < 57 && y > 102 && y < 220)) {
			return;
		}
		// A drag of more than 70 px down speeds the block, and is checked first. More than 32 px
		// sideways with under 64 px vertical shifts one 32 px column. More than 64 px up changes
		// colour. The start is reset after each action, so a drag of 70 px right in small steps
		// gives two moves, at 33 and 66.
		if (!bPause && state == PLAYSTATE.FallCurrent && y - fMoveStartY > 70) {
			manager.AddSpeedToCurrent();
			fMoveStartX = x;
			fMoveStartY = y;
		} else if (!bPause && state == PLAYSTATE.FallCurrent
				&& Math.abs(x - fMoveStartX) > 32
				&& Math.abs(y - fMoveStartY) < 64) {
			if (x - fMoveStartX > 0) {
				manager.HorizontalMove(32, 'R');
			} else {
				manager.HorizontalMove(32, 'L');
			}

			fMoveStartX = x;
			fMoveStartY = y;
		} else if (x > 6 && x <= 57 && y > 102 && y < 220) {

		} else if (!bPause && state == PLAYSTATE.FallCurrent
				&& fMoveStartY - y > 64) {
			manager.ChangeColor();
			fMoveStartX = x;
			fMoveStartY = y;
		}

	}

	void TouchesEnded(float x, float y) {

		// The pause button opens the MarathonPause activity for a result, with bPause already set
		// so Update and the dynamic layer stop.
		if (pButnPause.release(x, y)) {
			if (bPause == false && state == PLAYSTATE.FallCurrent) {
				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(context,
						MarathonPause.class), GameData.uRequestOfPause);
			}
		} else if (pButnHold.release(x, y)) {
			// use hold
			if (bPause == false && state == PLAYSTATE.FallCurrent) {

				// If Hold returns false, a new current block is spawned through NextToCurrent.
				if (!manager.Hold())
					state = PLAYSTATE.NextToCurrent;
			}
		} else if (!(x > 6 && x <= 57 && y > 102 && y < 220)) {
			// A tap, with no drag, outside the hold panel changes colour unless the block is
			// already speeding down.
			if (!bPause && bMove == false && state == PLAYSTATE.FallCurrent) {
				if (manager.dynamicBlockCurrent.isBAddSpeed() == true) {

				} else {
					manager.ChangeColor();
				}
			}
		}
		// A tap inside the play field 64..256 by 32..448 is also passed to AddTouchToBlast, so one
		// tap can do both.
		if (x > 64 && x < 256 && y > 32 & y < 448 && !bPause && !bMove
				&& state == PLAYSTATE.FallCurrent) {
			manager.AddTouchToBlast(x, y);
		}
		// Cleared so the next gesture starts as a tap.
		bMove = false;
	}

	/**
	 * The D-pad mirrors the swipe actions and returns true to consume the key; back pauses like
	 * the pause button but falls through to return false.
	 */
	public boolean onKeyDown(int KeyCode, KeyEvent event) {

		switch (KeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (!bPause && bMove == false && state == PLAYSTATE.FallCurrent) {
				manager.ChangeColor();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				manager.AddSpeedToCurrent();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				manager.HorizontalMove(32, 'L');
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				manager.HorizontalMove(32, 'R');
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (!bPause && bMove == false && state == PLAYSTATE.FallCurrent) {
				manager.ChangeColor();
			}
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (bPause == false && state == PLAYSTATE.FallCurrent) {

				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(context,
						MarathonPause.class), GameData.uRequestOfPause);
			}
			// falls through: back is not consumed
		default:
			return false;
		}
	}

	/**
	 * Creates the layers and buttons; the second argument of append is the layer order. The grey
	 * cells are built from the bottom row up and stay hidden until game over.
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

		// Bg
		sBg1 = new Sprite(context, resource.aPicBg01, 0, 0, 5, resource.aATwo);
		sBg1.setFrame(0);
		lm3.append(sBg1, 0);

		// SystemButton

		pButnPause = new PicButton(context, resource.aPPause, 0, 0, 0, 0, 1.f);
		pButnHold = new PicButton(context, resource.aPHold, 5, 98, 0, 0, 1.f);
		lm1.append(pButnPause, 6);
		lm1.append(pButnHold, 5);
		bm.append(pButnPause);
		bm.append(pButnHold);

		// Row 12 is the bottom row at y = 32 + 12 * 32 = 416.
		for (int i = 12; i >= 0; i--) {
			for (int j = 0; j < 6; j++) {
				asGrey[i][j] = new Sprite(context, resource.aPGrey, 64 + j * 32,
						32 + i * 32, 2, resource.aAZero);
				asGrey[i][j].hide();
				lmgrey.append(asGrey[i][j], 7);
			}
		}
	}

	/**
	 * Score and history use 8 digits spaced 14 px from x 208, at y 11 and y 41, and the added
	 * score sits at 65,225. The level-up word starts hidden and transparent at y 480. The combo
	 * word and digits start with horizontal scale 0 around their centres.
	 */
	public void InitSpriteRecordbase() {

		sLevleUp = new Sprite(context, resource.aPLivelUpW, 70, 480, 1,
				resource.aAZero);
		sLevleUp.hide();
		sLevleUp.setAlpha(0);
		lmleveup.append(sLevleUp, 11);

		sDoneW = new Sprite(context, resource.aPDoneW, 162, 196, 5,
				resource.aAZero);
		sDoneW.setCenter(sDoneW.getWidth() / 2, sDoneW.getHeight() / 2);
		sDoneW.setScale(0, 1.f);
		sDoneW.hide();
		lmcomb.append(sDoneW, 8);
		for (int i = 0; i < 2; i++) {
			asDoneCount[i] = new Sprite(context, resource.aPNum3, i * 64 + 96,
					222, 5, resource.aATen);
			asDoneCount[i].setCenter(asDoneCount[i].getWidth() / 2, asDoneCount[i]
					.getHeight() / 2);
			asDoneCount[i].setScale(0, 1.f);
			asDoneCount[i].hide();
			lmcomb.append(asDoneCount[i], 9);
		}
		for (int i = 0; i < 8; i++) {
			asResult[i] = new Sprite(context, resource.aPNum1, i * 14 + 208, 11, 5,
					resource.aATen);
			asHistoryBlastCount[i] = new Sprite(context, resource.aPNum1, i * 14
					+ 208, 41, 5, resource.aATen);
			asAddScore[i] = new Sprite(context, resource.aPNum1, i * 14 + 65, 225,
					5, resource.aATen);
			asResult[i].hide();
			asHistoryBlastCount[i].hide();
			asAddScore[i].hide();
			lm1.append(asResult[i], 7);
			lm1.append(asHistoryBlastCount[i], 7);
			lmAddScore.append(asAddScore[i], 8);
		}
		sAddScoreStar = new Sprite(context, resource.aPAddScoreSatr, 220, 0, 1,
				resource.aASeven);
		sAddScoreStar.hide();
		lmAddScore.append(sAddScoreStar, 9);

		for (int i = 0; i < 2; i++) {
			asLevel[i] = new Sprite(context, resource.aPNum2, i * 15 + 165, 11,
					5, resource.aATen);
			lm1.append(asLevel[i], 7);
		}

	}

	public class NextToCurrentThread extends Thread {

		@Override
		public void run() {

			super.run();
		}

	}

	
	
	/**
	 * Must be paired with GameResume; a second GamePause before it would save Null and lose the
	 * parked state.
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
	 * Readings are accelerometer values in m/s² scaled by 1000. A mix fires only when all three
	 * axes differ by more than 6000 (6 m/s²) from the last reading that fired, and only that
	 * reading updates the Last values. The listener is registered at game rate in the constructor
	 * and removed at game over and in releaseResource.
	 */
	public void InitGraviteySensor() {
		mSensorManagerm = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = mSensorManagerm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		lsn = new SensorEventListener() {

			public void onSensorChanged(SensorEvent se) {
				// The reading is ignored unless play is unpaused in FallCurrent and the current
				// block's first cell is a dice item.
				if (!bPause
						&& state == PLAYSTATE.FallCurrent
						&& manager.dynamicBlockCurrent.getFirstBlock()
								.getCategory() == Config.BlockCategory.ItemDice) {
					// 做震动算法；
					Currentx = (int) (se.values[0] * 1000);
					Currenty = (int) (se.values[1] * 1000);
					Currentz = (int) (se.values[2] * 1000);
					uPastX = Currentx - Lastx;
					uPastY = Currenty - Lasty;
					uPastZ = Currentz - Lastz;
					if (Math.abs(uPastX) > 6000 && Math.abs(uPastY) > 6000
							&& Math.abs(uPastZ) > 6000) {
						manager.MixWallBack(uPastX, uPastY, uPastZ);
						Lastx = Currentx;
						Lasty = Currenty;
						Lastz = Currentz;
					}

				}

			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}

		};
		mSensorManagerm.registerListener(lsn, sensor,
				SensorManager.SENSOR_DELAY_GAME);

	}
}
