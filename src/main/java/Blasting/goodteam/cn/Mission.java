/*
 * Runs one mission of a falling-block blasting game on Android. Update is called each frame and
 * advances a PLAYSTATE machine through the Manager. Before that, it advances any SHOWSTATE overlay
 * (added score, combo, level-up, grey-out, mission number, completion), and while an overlay runs,
 * GamePause keeps the play stage aside in laststate. Render paints the layer managers under fixed
 * clip rectangles and draws the overlay layer on top. Touch, key and accelerometer handlers only
 * act when the game is not paused and the stage is FallCurrent, turning input into Manager calls.
 * releaseResource tears down the sprites and layers and unregisters the sensor.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.Random;

public class Mission {

	/**
	 * Stages of the play loop; each Update call handles one stage. Null parks play while an
	 * overlay runs: GamePause sets it, and the switch's default branch does nothing for it.
	 */
	public static enum PLAYSTATE {
		// 游戏流程
		InitGame, // 初始化/开始游戏
		NextToCurrent,// 下一方块到当前方块
		FallCurrent,// 当前方块下落
		PollingFallCurrent,// /poll下落后的当前方块
		FallWall,
		PollingFallWall,// 巡检fallwall和边界，判断爆炸块是否有附带炸弹
		ShowSetDown,// 显示放下方块
		ShowBlast,// 显示爆块
		ShowAttachmentFire,// 执行爆炸块的附带物
		AddHoveringToFallWall,// 将基本墙和半浮空墙放置到完全浮空墙的处理
		GameOver,
		Completed, // 通过任务
		Null;
	}

	/**
	 * Which overlay animation Update advances before the play switch, and which extra layer Render
	 * paints; Null means no overlay is active.
	 */
	public static enum SHOWSTATE {
		ShowAddScore, ShowComb, ShowLevelUp, ShowGrey, ShowMissionNum, ShowCompleted, Null

	}

	/**
	 * Current play stage; laststate below holds the stage saved by GamePause until GameResume
	 * restores it.
	 */
	PLAYSTATE state;
	SHOWSTATE showstate = SHOWSTATE.Null;
	PLAYSTATE laststate;
	/**
	 * Created in the constructor from lm1 and lm2; Update and the input handlers reach the record,
	 * wallBack and the current, next and hold blocks through it.
	 */
	Manager manager;

	Resources resource;
	Context context;

	Sprite sBg1;
	Sprite sLevleUp;
	/**
	 * A 13 by 6 grid of grey cells laid over the board in 32-pixel steps from (64,32), so it spans
	 * x 64..256 and y 32..448; the ShowGrey overlay reveals one cell per frame.
	 */
	public Sprite[][] asGrey = new Sprite[13][6];
	Sprite[] asLevel = new Sprite[2];
	/**
	 * Eight-digit number sprites; flashUnit.setData writes a value into them, as with the current
	 * score, the added score and the history blast count.
	 */
	Sprite[] asResult = new Sprite[8];
	Sprite[] asAddScore = new Sprite[8];
	Sprite[] asHistoryBlastCount = new Sprite[8];
	Sprite[] asDoneCount = new Sprite[2];
	Sprite[] asMissionLeaveCountRed = new Sprite[2];
	Sprite[] asMissionLeaveCountYellow = new Sprite[2];
	Sprite[] asMissionLeaveCountGreen = new Sprite[2];
	Sprite[] asMissionLeaveCountBlue = new Sprite[2];
	Sprite[] asMissionLeaveCountPurple = new Sprite[2];
	Sprite[] asMissionLeaveCountOrange = new Sprite[2];
	/**
	 * lm1 holds the HUD and is painted only inside strips around the board; lm2 holds the board
	 * and is clipped to the play area; lm3 holds the background and the hold button.
	 */
	LayerManager lm1;
	LayerManager lm2;
	LayerManager lm3;

	LayerManager lmgrey;
	LayerManager lmAddScore;
	LayerManager lmleveup;
	LayerManager lmcomb;
	Sprite sAddScoreStar;
	Sprite sMission;
	Sprite sComplete;
	Sprite sMissionRed;
	Sprite sMissionYellow;
	Sprite sMissionGreen;
	Sprite sMissionBlue;
	Sprite sMissionPurple;
	Sprite sMissionOrange;
	Sprite[] asMissionNum = new Sprite[2];
	LayerManager lmMission;
	PicButton pButnPause;
	PicButton pButnHold;

	Sprite sDoneW;
	CollideManager cmCollideManager;
	ButtonManager bm;
	boolean bPause = false;
	boolean bMove = false;
	/**
	 * The flag is a one-element array so that manager.FallCurrent can write into it; Update runs
	 * ScreenShake each frame while it is true and stores its result back.
	 */
	boolean[] bShake = new boolean[1];

	Random random;
	FlashUnit flashUnit;
	/**
	 * Anchor of the current touch gesture; it is reset after each recognised gesture, so the next
	 * move is measured from the point where the last one fired.
	 */
	float fMoveStartY = 0;
	float fMoveStartX = 0;
	/**
	 * Frame counter for the grey-out: uWaiteTime / 6 picks the row and uWaiteTime % 6 the column
	 * of the next grey cell.
	 */
	int uWaiteTime = 0;
	int uProduceCount = 0;
	/**
	 * Accelerometer values scaled by 1000, their deltas, and the last reading that triggered a
	 * shuffle; Lastz starts at 10000.
	 */
	int Currentx = 0, Currenty = 0, Currentz = 0, uPastX = 0, uPastY = 0,
			uPastZ = 0, Lastx = 0, Lasty = 0, Lastz = 10000;

	/**
	 * Order matters: InitSpriteFramework must run before the Manager is built, because the Manager
	 * takes lm1 and lm2 and the later init methods use the resource it loads. The stage starts as
	 * InitGame, so the first Update performs the setup.
	 */
	public Mission(Context context) {
		this.context = context;
		// Hides Blasting_2.gadView while the mission is shown.
		Blasting_2.gadView.setVisibility(View.GONE);
		bShake[0] = false;
		InitGraviteySensor();
		flashUnit = new FlashUnit();
		GameRun.bExitAboveActivity = false;
		bPause = false;
		InitSpriteFramework();
		manager = new Manager(context, lm1, lm2);
		InitSpriteRecordbase();
		InitMissionParamSprite();
		state = PLAYSTATE.InitGame;

	}

	void Render(Canvas canvas) {

		// The background is painted unclipped. The board layer is painted only when not paused,
		// clipped with REPLACE to the play area (67,34)-(253,445).
		canvas.save();
		// 游戏层
		lm3.paint(canvas);
		if (!bPause) {
			canvas.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lm2.paint(canvas);

		}
		canvas.restore();
		canvas.save();
		// lm1 is painted six times, each time inside a different HUD strip (top-left corner, top
		// bar, top-right corner, two side panels, left column), so its sprites never show over the
		// board.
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

		canvas.save();
		canvas.clipRect(3, 221, 48, 447);
		lm1.paint(canvas);
		canvas.restore();

		// Only one overlay layer is painted per frame, chosen by showstate. The grey layer is also
		// painted in GameOver once the ShowGrey overlay has been cleared, so the grey board stays
		// visible.
		if (showstate == SHOWSTATE.ShowMissionNum) {
			canvas.save();
			canvas.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmMission.paint(canvas);
			canvas.restore();

		} else if (showstate == SHOWSTATE.ShowCompleted) {
			canvas.save();
			canvas.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmMission.paint(canvas);
			canvas.restore();
		} else if (showstate == SHOWSTATE.ShowAddScore) {
			lmAddScore.paint(canvas);
		} else if (showstate == SHOWSTATE.ShowComb) {
			canvas.save();
			canvas.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmcomb.paint(canvas);
			canvas.restore();

		} else if (showstate == SHOWSTATE.ShowLevelUp) {
			canvas.save();
			canvas.clipRect(67, 34, 253, 445, Region.Op.REPLACE);
			lmleveup.paint(canvas);
			canvas.restore();
		} else if (showstate == SHOWSTATE.ShowGrey) {
			lmgrey.paint(canvas);
		} else if (state == PLAYSTATE.GameOver) {
			lmgrey.paint(canvas);
		}

		// Counts this frame and draws the last whole-second frame count in red at (70,70).
		Fps();
		canvas.save();
		canvas.drawText("FPS: " + showFps, 70, 70, pt);
		canvas.restore();

	}

	/**
	 * Advances one frame of game logic. Overlay handling comes first; any branch that returns
	 * skips the play switch and the per-frame animations for that frame. The play switch then
	 * moves the stage along the loop: new piece, falling, landing, blast, attachments, falling
	 * wall, and back to a new piece.
	 */
	void Update() {

		// When paused, nothing advances, including the overlay animations.
		if (!bPause) { 
			if (showstate == SHOWSTATE.ShowComb) {
				// ShowBomb returns false once the combo animation ends; the combo then hands over
				// to the added-score overlay.
				if (!flashUnit.ShowBomb(sDoneW, asDoneCount)) {
					showstate = SHOWSTATE.ShowAddScore;
					return;
				}
			} else if (showstate == SHOWSTATE.ShowAddScore) {

				// When the added-score animation ends, the HUD digits and colour counters are
				// refreshed. Then one of three paths runs: a completed mission shows
				// ShowCompleted, a level-up shows ShowLevelUp, and otherwise the overlay is
				// cleared and the saved stage resumes.
				if (!flashUnit.ShowAddScore(asAddScore, sAddScoreStar)) {
					flashUnit.setData(asResult,
							manager.record.getUCurrentScore(), false);
					flashUnit.setData(asHistoryBlastCount,
							manager.record.getUHistoryBlastCountAll(), false);
					reSetMissionParam();
					if (manager.record.isBCompleted()) {
						showstate = SHOWSTATE.ShowCompleted;
						 
					} else {
						if (manager.record.isBLevelUp()) {
							manager.record.ClearBLevelUp();
							flashUnit.setData(asLevel,
									manager.record.getUCurrentLevel(), true);
							showstate = SHOWSTATE.ShowLevelUp;

						} else {
							ShowPause();
							GameResume();
							return;
						}
					}

				}

			} else if (showstate == SHOWSTATE.ShowLevelUp) {

				// ShowLevelUp returns 1 on frames where the background should change, and (frame +
				// 1) % 2 alternates it between frames 0 and 1; it returns -1 when the animation
				// ends.
				int uReturn = flashUnit.ShowLevelUp(sLevleUp);
				if (uReturn == 1) {
					sBg1.setFrame((sBg1.getFrameID() + 1) % 2);
				} else if (uReturn == -1) {
					ShowPause();
					GameResume();
					return;
				}
			} else if (showstate == SHOWSTATE.ShowGrey) {
				// The grey-out runs for 13 * 6 = 78 frames: at uWaiteTime 78, 78 / 6 is 13, one
				// past the last row, so it stops. GameResume then restores the GameOver stage that
				// GamePause saved.
				if (uWaiteTime / 6 == 13) {
					uWaiteTime = 0;
					GameResume();
					ShowPause();
					return;
				}
				if (GameData.bVibrateEffect) {
					GameApp.vibrator.vibrate(100);
				}
				// Cells are revealed row by row from row 0 (y 32) down; for example, uWaiteTime 14
				// shows row 2, column 2.
				asGrey[uWaiteTime / 6][uWaiteTime % 6].show();
				uWaiteTime++;
				return;
			} else if (showstate == SHOWSTATE.ShowMissionNum) {
				if (!flashUnit.ShowMissionNum(sMission, asMissionNum)) {
					ShowPause();
					GameResume();
					return;
				}
			} else if (showstate == SHOWSTATE.ShowCompleted) {
				int uReturn = flashUnit.ShowComplete(sComplete);
				if (uReturn == 1) {
					sBg1.setFrame((sBg1.getFrameID() + 1) % 2);
				} else if (uReturn == -1) {
					ShowPause();
					GameResume();
					return;
				}
			}

			switch (state) {
			// Fills every HUD number from the record, then starts the mission-number overlay.
			// NextToCurrent is set first so that GamePause saves it, and play starts with the
			// first piece once the overlay ends.
			case InitGame:
				manager.InitGame(GameData.pmCurrentPalyModle);
				flashUnit.setData(asResult, manager.record.getUCurrentScore(),
						false);
				flashUnit.setData(asHistoryBlastCount,
						manager.record.getUHistoryBlastCountAll(), false);
				flashUnit.setData(asLevel, manager.record.getUCurrentLevel(),
						true);
				flashUnit.setData(asMissionNum,
						manager.record.getUCurrentMission(), true);

				reSetMissionParam();

				showstate = SHOWSTATE.ShowMissionNum;
				state = PLAYSTATE.NextToCurrent;
				GamePause();

				break;
			// Terminal stages: they set bPause, which stops all further Updates and moves, then
			// clear the saved mission and ask for a fade with a return mode that tells the
			// game-over path from the completed one.
			case GameOver:
				bPause = true;
				manager.record.clearCurrentMissionData();
				GameApp.gameSave.ClearSaveMissionFlags();
				GameData.nFadeing = 1;
				GameData.returnModle = GameData.ReturnModle.FromGamePlayShowGrey;
				break;

			case Completed:
				bPause = true;
				mSensorManagerm.unregisterListener(lsn, sensor);

				manager.record.clearCurrentMissionData();
				GameApp.gameSave.ClearSaveMissionFlags();
				GameData.nFadeing = 1;
				GameData.returnModle = GameData.ReturnModle.FromGamePlayComplete;
				break;
			case NextToCurrent:

				// NextToCurent returning false ends the game. Otherwise, after three or more
				// pieces with no blast chain running, the back wall gains a layer and the piece
				// counter resets; for example, a count of 3 with a chain of 0 adds a layer.
				if (manager.NextToCurent()) {
					if (manager.getUCountOfProduceNext() >= 3
							&& manager.record.getUCountOfContinuingBlast() == 0) {
						manager.wallBack.AddALayer();
						manager.ClearUCountOfProduceNext();

					}
					state = PLAYSTATE.FallCurrent;
					return;
				} else {
					// On game over the score is saved, the sensor is unregistered, a sound plays,
					// and the grey-out starts with GameOver parked as the stage to resume.
					manager.record.saveUCurrentScore(manager.record
							.getUCurrentScore());

					mSensorManagerm.unregisterListener(lsn, sensor);
					GameApp.sfSfxManager.play(12, 0);
					showstate = SHOWSTATE.ShowGrey;
					state = PLAYSTATE.GameOver;
					GamePause();
					uWaiteTime = 0;
				}
				break;

			case FallCurrent:
				// FallCurrent returning false means the piece has landed; the wall then syncs its
				// positions before the set-down animation.
				if (!manager.FallCurrent(bShake)) {
					manager.wallBack.ResetXYFromPMXY();
					state = PLAYSTATE.ShowSetDown;
				}
				break;
			case PollingFallCurrent:
				// Both polling stages look for blasts; a non-zero blast length leads to ShowBlast,
				// and otherwise a new piece is taken.
				manager.PollingFallCurrent();
				if (manager.wallBack.getUCurrentBlastLength() > 0) {
					state = PLAYSTATE.ShowBlast;
				} else
					state = PLAYSTATE.NextToCurrent;
				break;
			case FallWall:
				if (!manager.FallWall()) {
					state = PLAYSTATE.PollingFallWall;
				}
				break;
			case PollingFallWall:
				manager.PollingFallWall();
				if (manager.wallBack.getUCurrentBlastLength() > 0) {
					state = PLAYSTATE.ShowBlast;
				} else
					state = PLAYSTATE.NextToCurrent;
				break;
			case ShowSetDown:
				if (!manager.dynamicBlockCurrent.ShowSetDown(lm1, lm2)) {
					state = PLAYSTATE.PollingFallCurrent;

				}
				break;
			case ShowBlast:
				// When the blast animation finishes, the next stage is the attachment or the hover
				// drop. If score was added, a completed mission overrides that with Completed.
				// Then an overlay is started, and GamePause parks the chosen stage: combo plus
				// score for a chain of 2 or more, score alone otherwise.
				if (!manager.wallBack.ShowBlast()) {
					if (manager.wallBack.isBBlastHaveAttachment()) {
						state = PLAYSTATE.ShowAttachmentFire;
					} else {
						state = PLAYSTATE.AddHoveringToFallWall;
					}
					if (manager.record.getUAddScore() > 0) {
						if (manager.record.isBCompleted()) {
							state = PLAYSTATE.Completed;
						}
						if (manager.record.getUCountOfContinuingBlast() >= 2) {

							flashUnit.setData(asDoneCount,
									manager.record.getUCountOfContinuingBlast(),
									false);
							flashUnit.setData(asAddScore,
									manager.record.getUAddScore(), false);
							// The added score is cleared right after it is copied into the digit
							// sprites, so the next blast starts counting from zero.
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowComb;
							GamePause();
							return;
						} else {
							// SetSprite
							flashUnit.setData(asAddScore,
									manager.record.getUAddScore(), false);
							manager.record.ClearUAddScore();
							showstate = SHOWSTATE.ShowAddScore;
							GamePause();
							return;
						}

					} else
						manager.record.ClearUAddScore();
				}
				break;
			case ShowAttachmentFire:

				// DoAttachment returns false once finished; if attachments blasted more blocks,
				// the chain count grows and another blast round runs.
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

				// Moves the hovering blocks into the falling wall; if nothing is left to fall,
				// play goes straight to the next piece.
				manager.AddHoveringToFallWall();
				if (manager.IsFallWallNull()) {
					state = PLAYSTATE.NextToCurrent;
				} else
					state = PLAYSTATE.FallWall;
				break;
			default:
				break;
			}

			// These idle animations run every unpaused frame, whatever the stage.
			manager.wallBack.ShowFlow();

			if (manager.dynamicBlockNext != null)
				manager.dynamicBlockNext.ShowTwinkling();
			if (manager.dynamicBlockHold != null)
				manager.dynamicBlockHold.ShowTwinkling();
			if (manager.dynamicBlockCurrent != null)
				manager.dynamicBlockCurrent.ShowTwinkling();
			if (bShake[0] == true)
				bShake[0] = flashUnit.ScreenShake(lm1, lm2);
		}
	}

	/**
	 * Stores the gesture anchor and passes the touch to both buttons and the button manager.
	 */
	void TouchesBegan(float x, float y) {
		fMoveStartY = y;
		fMoveStartX = x;
		cmCollideManager.judgeTouch(x, y, pButnPause);
		cmCollideManager.judgeTouch(x, y, pButnHold);
		bm.listener(x, y, 0);

	}

	/**
	 * Turns drags into actions. Any movement over 10 px marks the touch as a move, so TouchesEnded
	 * will not treat it as a tap. The pause and hold areas are ignored. The checks run in order: a
	 * drag down over 70 px speeds up the piece; else a sideways drag over 32 px with under 64 px
	 * vertical moves one 32 px column; else an upward drag over 64 px changes colour. For example,
	 * a drag from (100,200) to (140,210) gives dx 40 and dy 10, so the piece moves right.
	 */
	void TouchesMoved(float x, float y) {
		if (Math.abs(x - fMoveStartX) > 10 || Math.abs(y - fMoveStartY) > 10) {

			bMove = true;
		}
		if ((x >= 0 && x <= 51 && y >= 0 && y <= 40) || (x >= 6 && x < 57 //
				&& y > 102 && y < 220)) {// 暂停区域和hold区域

		} else if (!bPause && state == PLAYSTATE.FallCurrent
				&& (y - fMoveStartY) > 70)// 下落加速
		{

			manager.AddSpeedToCurrent();
			fMoveStartX = x;
			fMoveStartY = y;
		} else if (!bPause && state == PLAYSTATE.FallCurrent
				&& (Math.abs(x - fMoveStartX) > 32)
				&& Math.abs(y - fMoveStartY) < 64) {// 移动
			if ((x - fMoveStartX) > 0)
				manager.HorizontalMove(32, 'R');
			else
				manager.HorizontalMove(32, 'L');
			fMoveStartX = x;
			fMoveStartY = y;
		} else
		// 上滑换色
		if (!(x > 6 && x <= 57 && y > 102 && y < 220) && !bPause
				&& state == PLAYSTATE.FallCurrent
				&& ((fMoveStartY - y) > 64)) {
			manager.ChangeColor();
			fMoveStartX = x;
			fMoveStartY = y;
		}
	}

	/**
	 * On release, the pause button opens MissionPause for a result, the hold button swaps the
	 * piece, and any other tap changes colour unless the piece was sped up. A separate check sends
	 * a tap inside the board area (64..256, 32..448) to AddTouchToBlast, so one board tap can
	 * reach both calls.
	 */
	void TouchesEnded(float x, float y) {

		if (pButnPause.release(x, y)) {
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(context, // 启动该Activity,
																// 并接受返回值
						MissionPause.class), GameData.uRequestOfPause);
			}
		} else
		// hold按钮
		if (pButnHold.release(x, y)) {

			// When Hold returns false, the stage goes to NextToCurrent so that a new current piece
			// is taken.
			if (!bPause && state == PLAYSTATE.FallCurrent)
				if (!manager.Hold())
					state = PLAYSTATE.NextToCurrent;
		} else if (!(x > 6 && x <= 57 && y > 102 && y < 220) && !bPause
				&& !bMove && state == PLAYSTATE.FallCurrent
				&& !manager.dynamicBlockCurrent.isBAddSpeed()) // 换色
		{
			manager.ChangeColor();

		}

		if (x > 64 && x < 256 && y > 32 && y < 448 && !bPause && !bMove
				&& state == PLAYSTATE.FallCurrent) {
			manager.AddTouchToBlast(x, y);

		}
		// Cleared here so the next gesture starts as a tap.
		bMove = false;
	}

	/**
	 * Keys mirror the touch controls. Back opens the pause screen and Up or Center changes colour;
	 * Left and Right move one 32 px column and Down speeds up. The D-pad keys report as handled
	 * even when ignored, while Menu, Back and other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:

			break;

		case KeyEvent.KEYCODE_BACK:
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				GameApp.sfSfxManager.play(0, 0);
				bPause = true;
				((Blasting_2) context).startActivityForResult(new Intent(context, // 启动该Activity,
																// 并接受返回值
						MissionPause.class), GameData.uRequestOfPause);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_CENTER:

			if (!bPause && !bMove && state == PLAYSTATE.FallCurrent) {
				manager.ChangeColor();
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

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (!bPause && state == PLAYSTATE.FallCurrent) {
				manager.AddSpeedToCurrent();
			}

			return true;

		}
		return false;
	}

	/**
	 * Creates every layer manager, loads the resources, and places the background, the two buttons
	 * and the grey grid. The pause button sits in lm1, the hold button in lm3, and both go to the
	 * button manager for touch handling.
	 */
	public void InitSpriteFramework() {
		bm = new ButtonManager();
		lm1 = new LayerManager();
		lm2 = new LayerManager();
		lm3 = new LayerManager();
		lmAddScore = new LayerManager();
		lmcomb = new LayerManager();
		lmleveup = new LayerManager();
		lmMission = new LayerManager();
		lmgrey = new LayerManager();
		cmCollideManager = new CollideManager();
		resource = Resources.getInstance();

		sBg1 = new Sprite(context, //
				resource.aPicBg01, 0, 0, 5, resource.aATwo);
		lm3.append(sBg1, 0);

		pButnPause = new PicButton(context, //
				resource.aPPause, 0, 0, 0, 0, 1);
		pButnHold = new PicButton(context, //
				resource.aPHold, 5, 98, 0, 0, 1);
		lm1.append(pButnPause, 6);
		lm3.append(pButnHold, 5);

		bm.append(pButnPause);
		bm.append(pButnHold);

		// Grey cells are built from the bottom row up and start hidden; for example, i = 12 and j
		// = 5 gives (224,416), the bottom-right cell.
		for (int i = 12; i >= 0; i--) {
			for (int j = 0; j < 6; j++) {
				asGrey[i][j] = new Sprite(context, //
						resource.aPGrey, 64 + j * 32, 32 + i * 32, 2,
						resource.aAZero);
				asGrey[i][j].hide();
				lmgrey.append(asGrey[i][j], 7);
			}
		}

	}

	/**
	 * Builds the level-up word, the combo word with its two-digit count, the eight-digit score,
	 * history and added-score rows at 14 px spacing, the score star, and the two level digits at x
	 * 165 and 180.
	 */
	public void InitSpriteRecordbase() {
		sLevleUp = new Sprite(context, //
				resource.aPLivelUpW, 70, 480, 1,
				resource.aAZero);
		sLevleUp.hide();
		sLevleUp.setAlpha(0);
		lmleveup.append(sLevleUp, 11);
		// Comb

		sDoneW = new Sprite(context, resource.aPDoneW, 162, 196, 5,
				resource.aAZero);
		// Centred on themselves and created hidden with horizontal scale 0; ShowBomb animates them
		// from this state.
		sDoneW.setCenter(sDoneW.getWidth() / 2, sDoneW.getHeight() / 2);
		sDoneW.setScale(0.0, 1.0);
		sDoneW.hide();
		lmcomb.append(sDoneW, 8);

		for (int i = 0; i < 2; i++) {
			asDoneCount[i] = new Sprite(context, resource.aPNum3, 96 + i * 64,
					222, 5, resource.aATen);
			asDoneCount[i].setCenter(asDoneCount[i].getWidth() / 2,
					asDoneCount[i].getHeight() / 2);

			asDoneCount[i].setScale(0.0, 1.0);
			asDoneCount[i].hide();
			lmcomb.append(asDoneCount[i], 9);

		}
		// result

		for (int i = 0; i < 8; i++) {
			asResult[i] = new Sprite(context, resource.aPNum1, 208 + i * 14,
					11, 5, resource.aATen);
			asHistoryBlastCount[i] = new Sprite(context, resource.aPNum1, 208
					+ i * 14, 41, 5, resource.aATen);
			asAddScore[i] = new Sprite(context, resource.aPNum1, 65 + i * 14,
					225, 5, resource.aATen);

			asResult[i].hide();
			asHistoryBlastCount[i].hide();
			asAddScore[i].hide();
			lm1.append(asResult[i], 7);
			lm1.append(asHistoryBlastCount[i], 7);
			lmAddScore.append(asAddScore[i], 8);

		}

		sAddScoreStar = new Sprite(context, //
				resource.aPAddScoreSatr, 220, 0, 1, resource.aASeven);
		sAddScoreStar.hide();
		lmAddScore.append(sAddScoreStar, 9);
		for (int i = 0; i < 2; i++) {
			asLevel[i] = new Sprite(context, //
					resource.aPNum2, 165 + i * 15, 11, 5, resource.aATen);
			lm1.append(asLevel[i], 7);
		}
	}

	/**
	 * Builds the mission-number and completion sprites at alpha 0, placed low (y 440 or 480) for
	 * the flash animations. It also builds six colour target icons at x 15, 38 px apart from y
	 * 222, each with a two-digit remaining counter at x 4 and 16, 14 px below its icon.
	 */
	public void InitMissionParamSprite() {
		sMission = new Sprite(context, //
				resource.aPMissionW, 66, 440, 1,
				resource.aAZero);
		sMission.setAlpha(0);
		sMission.hide();
		lmMission.append(sMission, 4);

		asMissionNum[0] = new Sprite(context, resource.aPNum3, 96,
				480, 1, resource.aATwo);
		asMissionNum[1] = new Sprite(context, resource.aPNum3, 160,
				480, 1, resource.aATwo);
		asMissionNum[0].setAlpha(0);
		asMissionNum[1].setAlpha(0);
		lmMission.append(asMissionNum[0], 4);
		lmMission.append(asMissionNum[1], 4);

		sComplete = new Sprite(context, //
				resource.aPMissionCompleteW, 66, 480, 1,
				resource.aAZero);
		sComplete.setAlpha(0);
		lmMission.append(sComplete, 4);

		sMissionRed = new Sprite(context, //
				resource.aPRed2, 15, 222, 1, resource.aATwo);
		sMissionYellow = new Sprite(context, //
				resource.aPYellow2, 15, 260, 1, resource.aATwo);
		sMissionGreen = new Sprite(context, //
				resource.aPGreen2, 15, 298, 1, resource.aATwo);
		sMissionBlue = new Sprite(context, //
				resource.aPBlue2, 15, 336, 1, resource.aATwo);
		sMissionPurple = new Sprite(context, resource.aPPurple2, 15, 374, 1,
				resource.aATwo);
		sMissionOrange = new Sprite(context, resource.aPOrange2, 15, 412, 1,
				resource.aATwo);

		lm1.append(sMissionRed, 6);
		lm1.append(sMissionYellow, 6);
		lm1.append(sMissionGreen, 6);
		lm1.append(sMissionBlue, 6);
		lm1.append(sMissionPurple, 6);
		lm1.append(sMissionOrange, 6);

		for (int i = 0; i < 2; i++) {
			asMissionLeaveCountRed[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 236, 1, resource.aATen);
			asMissionLeaveCountYellow[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 274, 1, resource.aATen);
			asMissionLeaveCountGreen[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 312, 1, resource.aATen);
			asMissionLeaveCountBlue[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 350, 1, resource.aATen);
			asMissionLeaveCountPurple[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 388, 1, resource.aATen);
			asMissionLeaveCountOrange[i] = new Sprite(context, resource.aPNum1,
					i * 12 + 4, 426, 1, resource.aATen);

			lm1.append(asMissionLeaveCountRed[i], 7);
			lm1.append(asMissionLeaveCountYellow[i], 7);
			lm1.append(asMissionLeaveCountGreen[i], 7);
			lm1.append(asMissionLeaveCountBlue[i], 7);
			lm1.append(asMissionLeaveCountPurple[i], 7);
			lm1.append(asMissionLeaveCountOrange[i], 7);

		}

	}

	/**
	 * For each colour, remaining is the required count minus the current count. When it is at or
	 * below zero, the icon advances a frame and the counter shows 0; for example, 10 required and
	 * 12 done gives -2, shown as 0. The frame advance runs on every call in which that colour's
	 * count is met.
	 */
	public void reSetMissionParam() {
		int uMustBlastLeaveRed = manager.record.getUMustBlastCountRed()
				- manager.record.getUCurrentBlastCountRed();
		int uMustBlastLeaveYellow = manager.record.getUMustBlastCountYellow()
				- manager.record.getUCurrentBlastCountYellow();
		int uMustBlastLeaveGreen = manager.record.getUMustBlastCountGreen()
				- manager.record.getUCurrentBlastCountGreen();
		int uMustBlastLeaveBlue = manager.record.getUMustBlastCountBlue()
				- manager.record.getUCurrentBlastCountBlue();
		int uMustBlastLeavePurple = manager.record.getUMustBlastCountPurple()
				- manager.record.getUCurrentBlastCountPurple();
		int uMustBlastLeaveOrange = manager.record.getUMustBlastCountOrange()
				- manager.record.getUCurrentBlastCountOrange();
		if (uMustBlastLeaveRed <= 0) {
			sMissionRed.nextFrame();
			uMustBlastLeaveRed = 0;
		}
		if (uMustBlastLeaveYellow <= 0) {
			sMissionYellow.nextFrame();
			uMustBlastLeaveYellow = 0;
		}
		if (uMustBlastLeaveGreen <= 0) {
			sMissionGreen.nextFrame();
			uMustBlastLeaveGreen = 0;
		}
		if (uMustBlastLeaveBlue <= 0) {
			sMissionBlue.nextFrame();
			uMustBlastLeaveBlue = 0;
		}
		if (uMustBlastLeavePurple <= 0) {
			sMissionPurple.nextFrame();
			uMustBlastLeavePurple = 0;
		}
		if (uMustBlastLeaveOrange <= 0) {
			sMissionOrange.nextFrame();
			uMustBlastLeaveOrange = 0;
		}

		flashUnit.setData(asMissionLeaveCountRed, uMustBlastLeaveRed, true);
		flashUnit.setData(asMissionLeaveCountYellow, uMustBlastLeaveYellow,
				true);
		flashUnit.setData(asMissionLeaveCountGreen, uMustBlastLeaveGreen, true);
		flashUnit.setData(asMissionLeaveCountBlue, uMustBlastLeaveBlue, true);
		flashUnit.setData(asMissionLeaveCountPurple, uMustBlastLeavePurple,
				true);
		flashUnit.setData(asMissionLeaveCountOrange, uMustBlastLeaveOrange,
				true);
	}

	/**
	 * Only one stage can be saved: a second GamePause before GameResume overwrites laststate, and
	 * GameResume sets it back to Null.
	 */
	public void GamePause() {
		laststate = state;
		state = PLAYSTATE.Null;
	}

	public void GameResume() {
		state = laststate;
		laststate = PLAYSTATE.Null;
	}

	/**
	 * Clears only the overlay; bPause is left unchanged.
	 */
	public void ShowPause() {
		showstate = SHOWSTATE.Null;
	}

	/**
	 * Saves the mission record, the wall's block grid, the hold block and the mission flags so the
	 * mission can be restored later.
	 */
	public void saveDataBeforeGo() {
		manager.record.SaveMissionData();
		manager.record.SaveWallBack(manager.wallBack.abBlock);
		manager.record.savelbHoldToFile(manager.dynamicBlockHold);
		GameApp.gameSave.saveMissionFlags();
	}

	/**
	 * Destroys every sprite and layer manager, nulls the fields and unregisters the sensor, so
	 * this object cannot be used afterwards. The null checks skip groups that were never built.
	 */
	void releaseResource() {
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
		if (sLevleUp != null)
			sLevleUp.destroy();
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
		if (sMissionRed != null) {
			sMissionRed.destroy();
			sMissionRed = null;
			sMissionYellow.destroy();
			sMissionYellow = null;
			sMissionGreen.destroy();
			sMissionGreen = null;
			sMissionBlue.destroy();
			sMissionBlue = null;
			sMissionPurple.destroy();
			sMissionPurple = null;
			sMissionOrange.destroy();
			sMissionOrange = null;
		}
		if (asMissionLeaveCountRed[0] != null) {
			asMissionLeaveCountRed[0].destroy();
			asMissionLeaveCountRed[1].destroy();
			asMissionLeaveCountRed[1] = null;
			asMissionLeaveCountRed[0] = null;
			asMissionLeaveCountYellow[0].destroy();
			asMissionLeaveCountYellow[1].destroy();
			asMissionLeaveCountYellow[1] = null;
			asMissionLeaveCountYellow[0] = null;
			asMissionLeaveCountGreen[0].destroy();
			asMissionLeaveCountGreen[1].destroy();
			asMissionLeaveCountGreen[1] = null;
			asMissionLeaveCountGreen[0] = null;
			asMissionLeaveCountBlue[0].destroy();
			asMissionLeaveCountBlue[1].destroy();
			asMissionLeaveCountBlue[1] = null;
			asMissionLeaveCountBlue[0] = null;
			asMissionLeaveCountPurple[0].destroy();
			asMissionLeaveCountPurple[1].destroy();
			asMissionLeaveCountPurple[1] = null;
			asMissionLeaveCountPurple[0] = null;
			asMissionLeaveCountOrange[0].destroy();
			asMissionLeaveCountOrange[1].destroy();
			asMissionLeaveCountOrange[1] = null;
			asMissionLeaveCountOrange[0] = null;
		}
		if (sMission != null) {
			sMission.destroy();
			sMission = null;
		}
		if (sComplete != null) {
			sComplete.destroy();
			sComplete = null;
		}
		if (asMissionNum[0] != null) {
			asMissionNum[0].destroy();
			asMissionNum[1].destroy();
			asMissionNum[1] = null;
			asMissionNum[0] = null;
		}
		lm1.destory();
		lm2.destory();
		lm3.destory();
		lmAddScore.destory();
		lmcomb.destory();
		lmleveup.destory();
		lmgrey.destory();
		lmMission.destory();

		lmgrey = null;
		lm1 = null;
		lm2 = null;
		lm3 = null;
		lmAddScore = null;
		lmcomb = null;
		lmleveup = null;
		lmgrey = null;
		lmMission = null;
		bm = null;
		resource = null;
		cmCollideManager = null;
		mSensorManagerm.unregisterListener(lsn, sensor);
		resource = null;
		state = null;
		manager = null;
		flashUnit = null;

	}

	private SensorManager mSensorManagerm;

	/**
	 * Listens to the accelerometer at game rate. Readings only count while not paused, in
	 * FallCurrent, and when the current piece's first block is ItemDice. Values are scaled by
	 * 1000, and a shuffle fires only when all three axes differ by more than 6000 from the last
	 * triggering reading. For example, with Last (0,0,10000), a reading of (7,-7,2) gives deltas
	 * 7000, -7000 and -8000, so MixWallBack runs.
	 */
	public void InitGraviteySensor() {

		mSensorManagerm = (SensorManager) context.getSystemService(
				Context.SENSOR_SERVICE);

		sensor = mSensorManagerm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		lsn = new SensorEventListener() {
			public void onSensorChanged(SensorEvent e) {
				if (bPause)
					return;
				if (state != PLAYSTATE.FallCurrent)
					return;
				if (manager.dynamicBlockCurrent.getFirstBlock().getCategory() != Config.BlockCategory.ItemDice)
					return;
				Currentx = (int) (e.values[0] * 1000);
				Currenty = (int) (e.values[1] * 1000);
				Currentz = (int) (e.values[2] * 1000);
				uPastX = Currentx - Lastx;
				uPastY = Currenty - Lasty;
				uPastZ = Currentz - Lastz;

				if (Math.abs(uPastX) > 6000 && Math.abs(uPastY) > 6000
						&& Math.abs(uPastZ) > 6000) {
					manager.MixWallBack(uPastX, uPastY, uPastZ);
					// Last values move only when a shuffle fires, so small changes add up until
					// they pass the threshold.
					Lastx = Currentx;
					Lasty = Currenty;
					Lastz = Currentz;

				}

			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};

		mSensorManagerm.registerListener(lsn, sensor,

				SensorManager.SENSOR_DELAY_GAME);

	}

	private SensorEventListener lsn;
	private Sensor sensor;

	/**
	 * Static frame-count state shared by every instance, with the red 30 px paint used for the FPS
	 * text.
	 */
	static long oldTime = 0;
	static int fps = 0, showFps = 0;
	static Paint pt = new Paint();
	static {	
	
		pt.setColor(Color.RED);
		pt.setTextSize(30);
	}

	/**
	 * Counts calls inside a one-second window; the first call after the window ends publishes the
	 * count to showFps and starts a new window without being counted. For example, 30 calls within
	 * one second show 30.
	 */
	public static void Fps() {

		if ((System.currentTimeMillis() - oldTime) < 1000) {
			fps++;
		} else {
			showFps = fps;
			fps = 0;
			oldTime = System.currentTimeMillis();
		}

	}
}
