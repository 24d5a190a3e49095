/*
 * Drives the game as a state machine over GAMESTATE. Update builds each scene on its INIT state
 * and then ticks it. Render draws the active scene and then the shared fade layer, and the touch,
 * key, activity-result and resume callbacks go to whichever scene the current state names. Scene
 * changes happen inside Fade: once GameData.nFadeing is 1 the overlay fades up, and at full
 * opacity the current state together with GameData.returnModle picks the next state and releases
 * the finished scene objects. Each INIT step sets nFadeing to -1 so the overlay fades back down
 * over the new scene.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.SfxManager;
import Blasting.goodteam.cn.engine.Sprite;
import Blasting.goodteam.cn.scoreloop.CScoreLoopManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

/**
 * The first Class of this Game , setting default Value function, and loading
 * static resource, for example soundeffect and so on
 * 
 */
public class GameApp {

	/**
	 * Used to build every scene object and to start the Menu and ChoseMission activities.
	 */
	Context context;
	/**
	 * Only used to set a black background before the logo, mission choice and result scenes.
	 */
	View ViewOfGameRun; // View of GameRun

	/** State of Game */
	public enum GAMESTATE {
		/**
		 * Each INIT state lasts one Update call, which creates the scene and moves to the running
		 * state of the same name.
		 */
		GAMEKILL, INITGAMELOGO, GAMELOGO, INITGAMEMENU, GAMEMENU, INITCHOSEMISSION, CHOSEMISSION,

		INITGAMEPLAYMarathon, GAMEPLAYMarathon, INITGAMEPLAYMission, GAMEPLAYMission, INITGAMEPLAYCompetition, GAMEPLAYCompetition,

		INITGAMERESULTMarathon, GAMERESULTMarathon, INITGAMERESULTMission, GAMERESULTMission, INITGAMERESULTCompetition, GAMERESULTCompetition,

		NULL
	};

	/**
	 * Stays null until the constructor sets it, and Update, Render and the input methods switch on
	 * it, so the constructor must finish before any of them is called.
	 */
	GAMESTATE gsGameState = null;

	/** All the Obj use */
	LogoMovie logoMovie;
	GameMenu gameMenu;

	Marathon marathon;
	MarathonResult gameResultMarathon;

	Mission mission;
	MissionResult gameResultMission;

	Competition competition;
	CompetitionResult gameResultCompetition;

	/**
	 * Public static fields like this one are replaced on each construction and set to null by
	 * releaseResource.
	 */
	public static GameSave gameSave;
	private int[] aPFadeOutBg = { R.drawable.fadeblack };
	private int[] apLoadingWord = { R.drawable.loadingword };
	private int[] aPCopyRight = { R.drawable.copyright };
	int[][] aAFadeOutBg = new int[1][3];
	/**
	 * Overlay sprite on layer 0 whose alpha Fade steps down after a scene starts and up before a
	 * scene ends.
	 */
	private Sprite sFadeBg;
	private Sprite sLoading;

	/** Vibration service */
	public static Vibrator vibrator;
	/** SoundEffect Source Manager */
	public static SfxManager sfSfxManager;
	/**
	 * Holds both sprites and is painted at the end of Fade, so they draw over whatever scene
	 * Render drew first.
	 */
	LayerManager lm;

	/** ScoreLoop Manager */
	public static CScoreLoopManager scoreloop;

	/**
	 * Constructor of First class
	 * 
	 * @param c
	 *            Context
	 * @param v
	 *            View of MainGameThread
	 */
	public GameApp(Context c, View v) {
		context = c;
		ViewOfGameRun = v;

		lm = new LayerManager();
		gameSave = new GameSave(context);
		sfSfxManager = new SfxManager(context);

		vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);

		scoreloop = new CScoreLoopManager(context);

		{
			// The first Update call then creates the logo scene.
			gsGameState = GAMESTATE.INITGAMELOGO;
			/**
			 * 
			 * loading all the resource
			 */

			loadSfxSource();
			// Called on every start; the first-play defaults below are applied only when the save
			// reports a first game.
			gameSave.setVersionDefaultValue();
			// when it first time playing this game, the game will set default
			// value
			if (gameSave.getIsFirstPlayGame()) {
				gameSave.setGameDefaultValue();
			}
			// The saved settings can only switch the GameData flags off here; a true setting
			// leaves whatever value GameData already holds.
			if (!gameSave.getBSoundEffects()) {
				GameData.bSoundEffect = false;
			}
			if (!gameSave.getBVibrateEffects()) {
				GameData.bVibrateEffect = false;
			}
			sFadeBg = new Sprite(context, aPFadeOutBg, 0, 0, 1, aAFadeOutBg);
			lm.append(sFadeBg, 0);
			// Shares the same 1x3 array as the overlay sprite and goes on layer 1, above it.
			sLoading = new Sprite(context, apLoadingWord, 135, 480 / 2, 1, aAFadeOutBg);
			lm.append(sLoading, 1);
			// Stays hidden until a fade-up gets near full opacity.
			sLoading.hide();
		}
	}

	void Update() {
		// Running states only tick their scene; moving on is left to Fade, which changes
		// gsGameState when the fade-up completes.
		switch (gsGameState) {
		case INITGAMELOGO:
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			logoMovie = new LogoMovie(context);
			gsGameState = GAMESTATE.GAMELOGO;
			// -1 starts the fade-down in Fade, uncovering the new scene over several frames.
			GameData.nFadeing = -1;
			break;
		case GAMELOGO:
			logoMovie.Update();
			break;
		case INITGAMEMENU:
			// Starts the Menu activity and also creates a GameMenu, which this class then updates
			// and renders while in GAMEMENU.
			context.startActivity(new Intent(context, Menu.class));
			gameMenu = new GameMenu(context);
			gsGameState = GAMESTATE.GAMEMENU;
			GameData.nFadeing = -1;
			break;
		case GAMEMENU:
			gameMenu.Update();
			break;

		// CHOSEMISSION has no Update case, so nothing ticks while the ChoseMission activity is
		// shown; the state only changes in Fade once returnModle holds one of the ChoseMission
		// values.
		case INITCHOSEMISSION:
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			context.startActivity(new Intent(context, ChoseMission.class));
			gsGameState = GAMESTATE.CHOSEMISSION;
			GameData.nFadeing = -1;
			break;
		case INITGAMEPLAYMarathon:
			marathon = new Marathon(context);
			gsGameState = GAMESTATE.GAMEPLAYMarathon;
			GameData.nFadeing = -1;
			break;
		case GAMEPLAYMarathon:
			marathon.Update();
			break;
		case INITGAMEPLAYMission:
			mission = new Mission(context);
			gsGameState = GAMESTATE.GAMEPLAYMission;
			GameData.nFadeing = -1;
			break;
		case GAMEPLAYMission:
			mission.Update();
			break;
		case INITGAMEPLAYCompetition:
			competition = new Competition(context);
			gsGameState = GAMESTATE.GAMEPLAYCompetition;
			GameData.nFadeing = -1;
			break;
		case GAMEPLAYCompetition:
			competition.Update();
			break;

		case INITGAMERESULTMarathon:
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			// The result screen gets the finished Marathon object, which stays alive so Render can
			// keep drawing it underneath.
			gameResultMarathon = new MarathonResult(context, sfSfxManager, marathon);
			gsGameState = GAMESTATE.GAMERESULTMarathon;
			GameData.nFadeing = -1;
			break;

		case GAMERESULTMarathon:
			gameResultMarathon.Update();
			break;
		case INITGAMERESULTMission:
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			gameResultMission = new MissionResult(context, sfSfxManager, mission);
			gsGameState = GAMESTATE.GAMERESULTMission;
			GameData.nFadeing = -1;
			break;

		case GAMERESULTMission:
			gameResultMission.Update();
			break;

		case INITGAMERESULTCompetition:
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			gameResultCompetition = new CompetitionResult(context, sfSfxManager, competition);
			gsGameState = GAMESTATE.GAMERESULTCompetition;
			GameData.nFadeing = -1;
			break;

		case GAMERESULTCompetition:
			gameResultCompetition.Update();
			break;
		}
	}

	void Render(Canvas canvas) {
		// While exiting, no scene is drawn, but Fade still runs below so the overlay and layers
		// keep painting.
		if (!GameData.bExitGame) {
			switch (gsGameState) {
			case GAMELOGO:
				logoMovie.Render(canvas);
				break;
			case GAMEMENU:
				gameMenu.Render(canvas);
				break;
			case GAMEPLAYMarathon:
				marathon.Render(canvas);
				break;
			case GAMEPLAYMission:
				mission.Render(canvas);
				break;
			case GAMEPLAYCompetition:
				competition.Render(canvas);
				break;
			// Result states draw the play scene first and the result screen on top of it.
			case GAMERESULTMarathon:
				marathon.Render(canvas);
				gameResultMarathon.Render(canvas);
				break;
			case GAMERESULTMission:
				mission.Render(canvas);
				gameResultMission.Render(canvas);
				break;

			case GAMERESULTCompetition:
				competition.Render(canvas);
				gameResultCompetition.Render(canvas);
				break;
			}
		}
		Fade(canvas); // render object and then render the fade Obj
	}

	/**
	 * 
	 * normal all the fadeing scene in Game
	 * 
	 * them use theis function
	 */
	void Fade(Canvas canvas) {
		// Step per frame; a fade-down from 255 runs 225, 195, ... 15, -15 and ends on the ninth
		// frame, while a fade-up from 0 reaches 240 on the eighth frame and passes 255 on the
		// ninth.
		int uFadeSpeed = 30;
		// Fade-down: the loading word is hidden at once and the overlay is hidden again when its
		// alpha drops to 0 or below, returning nFadeing to the idle value 0.
		if (GameData.nFadeing == -1) {
			sLoading.hide();
			sFadeBg.show();
			sFadeBg.setAlpha(sFadeBg.getAlpha() - uFadeSpeed);
			if (sFadeBg.getAlpha() <= 0) {
				GameData.nFadeing = 0;
				sFadeBg.hide();
			}
		}
		// Fade-up: runs only after other code sets nFadeing to 1, and ends with the state change
		// below.
		if (GameData.nFadeing == 1) {
			sFadeBg.show();
			sFadeBg.setAlpha(sFadeBg.getAlpha() + uFadeSpeed);
			// The loading word appears once alpha is 240 or more, a frame before the overlay is
			// full, unless the game is exiting.
			if (sFadeBg.getAlpha() >= 240) {
				if (!GameData.bExitGame)
					sLoading.show();
			}
			if (sFadeBg.getAlpha() >= 255) {
				GameData.nFadeing = 0;
				// The transition depends on the state being left and on GameData.returnModle,
				// which the leaving scene is expected to have set.
				switch (gsGameState) {
				case GAMELOGO:
					logoMovie.releaseResource();
					logoMovie = null;
					System.gc();
					System.gc();
					gsGameState = GAMESTATE.INITGAMEMENU;
					break;

				case GAMEMENU:

					gameMenu.releaseResource();
					gameMenu = null;
					System.gc();
					System.gc();
					// Back from the menu ends the game. The early return skips lm.paint, and
					// GAMEKILL has no case in Update or Render, so nothing further runs through
					// this class.
					if (GameData.returnModle == GameData.ReturnModle.FromMenuKeyBack) {
						GameData.bExitGame = true;
						Blasting_2.gameRun.finishGame();
						gsGameState = GAMESTATE.GAMEKILL;
						System.out.println("GameApp.Rander.Fade bexit ="+GameData.bExitGame);
						return;
					} else {

						// Both play choices hand off to InitGamePalyModle, which reads
						// GameData.pmCurrentPalyModle; any other return mode rebuilds the menu.
						if (GameData.returnModle == GameData.ReturnModle.FromMenuPlay) {
							InitGamePalyModle();
							return;
						} else if (GameData.returnModle == GameData.ReturnModle.FromScoreLoopPlayChallenge) {
							InitGamePalyModle();
							return;
						} else {
							gsGameState = GAMESTATE.INITGAMEMENU;
						}

					}
					break;
				case CHOSEMISSION:
					// Only these two return modes move on; with any other value the state stays
					// CHOSEMISSION.
					switch (GameData.returnModle) {
					case FromChoseMission:
						gsGameState = GAMESTATE.INITGAMEPLAYMission;
						break;
					case FromChoseMissionKeyBack:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					}
					break;

				case GAMEPLAYMarathon:
					switch (GameData.returnModle) {
					// ShowGrey keeps the Marathon object because the result screen is built from
					// it and drawn over it.
					case FromGamePlayShowGrey:
						gsGameState = GAMESTATE.INITGAMERESULTMarathon;
						break;
					case FromGamePlayPause:
						// Pause and KeyBack behave the same: they free the play scene and any
						// result screen left from before, then go back to the menu.
						marathon.releaseResource();
						marathon = null;
						if (gameResultMarathon != null) {
							gameResultMarathon.releaseResource();
							gameResultMarathon = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					case FromGamePlayKeyBack:
						marathon.releaseResource();
						marathon = null;
						if (gameResultMarathon != null) {
							gameResultMarathon.releaseResource();
							gameResultMarathon = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					default:
						break;
					}
					break;
				case GAMEPLAYMission:
					switch (GameData.returnModle) {
					case FromGamePlayShowGrey:
						gsGameState = GAMESTATE.INITGAMERESULTMission;
						break;
					case FromGamePlayPause:
						mission.releaseResource();
						mission = null;
						if (gameResultMission != null) {
							gameResultMission.releaseResource();
							gameResultMission = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;

					case FromGamePlayKeyBack:
						mission.releaseResource();
						mission = null;
						if (gameResultMission != null) {
							gameResultMission.releaseResource();
							gameResultMission = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					// Mission alone also goes to its result screen when the play is complete, as
					// it does for ShowGrey.
					case FromGamePlayComplete:
						gsGameState = GAMESTATE.INITGAMERESULTMission;
						break;

					}
					break;
				case GAMEPLAYCompetition:
					switch (GameData.returnModle) {
					case FromGamePlayShowGrey:
						gsGameState = GAMESTATE.INITGAMERESULTCompetition;
						break;
					case FromGamePlayPause:
						competition.releaseResource();
						competition = null;
						if (gameResultCompetition != null) {
							gameResultCompetition.releaseResource();
							gameResultCompetition = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					case FromGamePlayKeyBack:
						competition.releaseResource();
						competition = null;
						if (gameResultCompetition != null) {
							gameResultCompetition.releaseResource();
							gameResultCompetition = null;
						}
						System.gc();
						System.gc();
						System.gc();
						System.gc();
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					}
					break;

				case GAMERESULTMarathon:
					switch (GameData.returnModle) {
					case FromGameResultRestart:
						gsGameState = GAMESTATE.INITGAMEPLAYMarathon;
						GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon;
						break;

					case FromGameResultExit:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;

					case FromGameResultKeyBack:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;

					case FromScoreLoopPlayChallenge:
						InitGamePalyModle();
						break;
					default:
						break;
					}
					// The play and result objects are freed after the next state is chosen,
					// whichever case matched; a restart gets a fresh Marathon from the next INIT
					// step.
					marathon.releaseResource();
					marathon = null;
					gameResultMarathon.releaseResource();
					gameResultMarathon = null;
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					break;

				case GAMERESULTMission:
					switch (GameData.returnModle) {
					// Next and Restart both re-enter Mission play directly, without the
					// ChoseMission activity.
					case FromGameResultNext:
						gsGameState = GAMESTATE.INITGAMEPLAYMission;
						GameData.pmCurrentPalyModle = GameData.PlayModle_Mission;
						break;
					case FromGameResultRestart:
						gsGameState = GAMESTATE.INITGAMEPLAYMission;
						GameData.pmCurrentPalyModle = GameData.PlayModle_Mission;
						break;
					case FromGameResultExit:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;

					case FromGameResultKeyBack:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;

					}
					mission.releaseResource();
					mission = null;
					gameResultMission.releaseResource();
					gameResultMission = null;
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					break;

				case GAMERESULTCompetition:
					switch (GameData.returnModle) {
					case FromGameResultRestart:
						gsGameState = GAMESTATE.INITGAMEPLAYCompetition;
						GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
						break;
					case FromGameResultExit:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					case FromGameResultKeyBack:
						gsGameState = GAMESTATE.INITGAMEMENU;
						break;
					case FromScoreLoopPlayChallenge:
						InitGamePalyModle();
						break;
					default:
						break;
					}
					competition.releaseResource();
					competition = null;
					gameResultCompetition.releaseResource();
					gameResultCompetition = null;
					System.gc();
					System.gc();
					System.gc();
					System.gc();
					break;
				}
			}
		}

		// Runs on every frame, whether or not a fade is active, except after the early returns
		// above.
		if (lm != null) {
			// all the fade and move Obj will show in lm
			lm.paint(canvas);
		}
	}

	/**
	 * Play modes: 0 none, 1/2 marathon, 3 mission (choose first), 4 mission
	 * directly, 5/6 competition
	 */
	public void InitGamePalyModle() {
		// Mode 0 leaves gsGameState unchanged, so the caller's state is kept.
		if (GameData.pmCurrentPalyModle == 0) {
			// no play mode selected, nothing to start
		} else if (GameData.pmCurrentPalyModle == GameData.PlayModle_Marathon
				|| GameData.pmCurrentPalyModle == GameData.PlayModle_MarathonContinue) {
			gsGameState = GAMESTATE.INITGAMEPLAYMarathon;
		} else if (GameData.pmCurrentPalyModle == GameData.PlayModle_Mission) {
			// Mission mode opens the mission chooser directly and sets CHOSEMISSION without going
			// through INITCHOSEMISSION, so nFadeing is not set to -1 here.
			ViewOfGameRun.setBackgroundColor(Color.BLACK);
			context.startActivity(new Intent(context, ChoseMission.class));
			gsGameState = GAMESTATE.CHOSEMISSION;
		} else if (GameData.pmCurrentPalyModle == GameData.PlayModle_MissionContinue) {
			gsGameState = GAMESTATE.INITGAMEPLAYMission;
		} else if (GameData.pmCurrentPalyModle == GameData.PlayModle_Competition
				|| GameData.pmCurrentPalyModle == GameData.PlayModle_CompetitionContinue) {
			gsGameState = GAMESTATE.INITGAMEPLAYCompetition;
		}
	}

	void TouchesBegan(float x, float y) {
		// Touches only reach play and result scenes; touches in the logo, menu or mission-choice
		// states are dropped.
		switch (gsGameState) {
		case GAMEPLAYMarathon:
			marathon.TouchesBegan(x, y);
			break;
		case GAMEPLAYMission:
			mission.TouchesBegan(x, y);
			break;
		case GAMEPLAYCompetition:
			competition.TouchesBegan(x, y);
			break;
		case GAMERESULTMarathon:
			gameResultMarathon.TouchesBegan(x, y);
			break;
		case GAMERESULTMission:
			gameResultMission.TouchesBegan(x, y);
			break;
		case GAMERESULTCompetition:
			gameResultCompetition.TouchesBegan(x, y);
			break;
		}
	}

	void TouchesMoved(float x, float y) {
		switch (gsGameState) {
		case GAMEPLAYMarathon:
			marathon.TouchesMoved(x, y);
			break;
		case GAMEPLAYMission:
			mission.TouchesMoved(x, y);
			break;
		case GAMEPLAYCompetition:
			competition.TouchesMoved(x, y);
			break;
		case GAMERESULTMarathon:
			gameResultMarathon.TouchesMoved(x, y);
			break;
		case GAMERESULTMission:
			gameResultMission.TouchesMoved(x, y);
			break;
		case GAMERESULTCompetition:
			gameResultCompetition.TouchesMoved(x, y);
			break;
		}
	}

	void TouchesEnded(float x, float y) {
		switch (gsGameState) {
		case GAMEPLAYMarathon:
			marathon.TouchesEnded(x, y);
			break;
		case GAMEPLAYMission:
			mission.TouchesEnded(x, y);
			break;
		case GAMEPLAYCompetition:
			competition.TouchesEnded(x, y);
			break;
		case GAMERESULTMarathon:
			gameResultMarathon.TouchesEnded(x, y);
			break;
		case GAMERESULTMission:
			gameResultMission.TouchesEnded(x, y);
			break;
		case GAMERESULTCompetition:
			gameResultCompetition.TouchesEnded(x, y);
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// In play and result states the key goes to the scene and false is returned whatever the
		// scene did with it.
		switch (gsGameState) {
		case GAMEPLAYMarathon:
			marathon.onKeyDown(keyCode, msg);
			return false;
		case GAMEPLAYMission:
			mission.onKeyDown(keyCode, msg);
			return false;
		case GAMEPLAYCompetition:
			competition.onKeyDown(keyCode, msg);
			return false;
		case GAMERESULTMarathon:
			gameResultMarathon.onKeyDown(keyCode, msg);
			return false;
		case GAMERESULTMission:
			gameResultMission.onKeyDown(keyCode, msg);
			return false;
		case GAMERESULTCompetition:
			gameResultCompetition.onKeyDown(keyCode, msg);
			return false;
		}
		// In every other state, Back and the five D-pad keys get true, which reports them to the
		// caller as handled; all other keys get false.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		}
		return false;

	}

	/**
	 * receive the result of the pause screen: requestCode 0 is from the game,
	 * resultCode 1 resumes the game, resultCode 2 saves the game data before
	 * leaving
	 */

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pause results only matter while a play scene is running; continue clears the scene's
		// pause flag and exit lets it save its data before the fade away.
		switch (gsGameState) {
		case GAMEPLAYMarathon:
			if (requestCode == GameData.uRequestOfPause) {
				if (resultCode == GameData.uResultOfPauseContinue) {
					marathon.bPause = false;
				} else if (resultCode == GameData.uResultOfPauseExit) {
					marathon.saveDataBeforeGo();
				}
			}
			break;

		case GAMEPLAYMission:
			if (requestCode == GameData.uRequestOfPause) {
				if (resultCode == GameData.uResultOfPauseContinue) {
					mission.bPause = false;
				} else if (resultCode == GameData.uResultOfPauseExit) {
					mission.saveDataBeforeGo();
				}
			}
			break;

		case GAMEPLAYCompetition:

			if (requestCode == GameData.uRequestOfPause) {
				if (resultCode == GameData.uResultOfPauseContinue) {
					competition.bPause = false;
				} else if (resultCode == GameData.uResultOfPauseExit) {
					competition.saveDataBeforeGo();
				}
			}
			break;

		}
	}

	protected void onResume() {
		// Only the Marathon and Competition result screens are told about a resume; every other
		// state ignores it.
		switch (gsGameState) {
		case GAMERESULTMarathon:
			gameResultMarathon.onResume();
			break;
		case GAMERESULTCompetition:
			gameResultCompetition.onResume();
			break;
		}

	}

	/**
	 * loads all the soundEffect sources once at startup
	 */

	public void loadSfxSource() {
		// Each call pairs a raw sound resource with a numeric slot in the SfxManager; this method
		// fills slots 0 to 16 and makes no load into slot 11.
		sfSfxManager.loadSfx(R.raw.press, 0);
		sfSfxManager.loadSfx(R.raw.blast, 1);
		sfSfxManager.loadSfx(R.raw.bomb, 2);
		sfSfxManager.loadSfx(R.raw.colorfull, 3);
		sfSfxManager.loadSfx(R.raw.changecolor, 4);
		sfSfxManager.loadSfx(R.raw.steady, 5);
		sfSfxManager.loadSfx(R.raw.addspeedsteady, 6);
		sfSfxManager.loadSfx(R.raw.falldown, 7);
		sfSfxManager.loadSfx(R.raw.horizonemove, 8);
		sfSfxManager.loadSfx(R.raw.fire, 9);
		sfSfxManager.loadSfx(R.raw.addspeed, 10);
		sfSfxManager.loadSfx(R.raw.grey, 12);
		sfSfxManager.loadSfx(R.raw.dice, 13);
		sfSfxManager.loadSfx(R.raw.mixdown, 14);
		sfSfxManager.loadSfx(R.raw.road, 15);
		sfSfxManager.loadSfx(R.raw.scorechange, 16);
	}

	public void releaseResource() {
		// Clears the public static managers as well, so any code reading GameApp.sfSfxManager,
		// vibrator or gameSave afterwards gets null.
		context = null;
		sfSfxManager = null;
		vibrator = null;
		gameSave = null;
		aPFadeOutBg = null;
		apLoadingWord = null;
		aPCopyRight = null;
		aAFadeOutBg = null;
		// Each scene is released only if it exists, since at most some of them are alive in any
		// given state.
		if (logoMovie != null) {
			logoMovie.releaseResource();
			logoMovie = null;
		}
		if (gameMenu != null) {
			gameMenu.releaseResource();
			gameMenu = null;
		}
		if (marathon != null) {
			marathon.releaseResource();
			marathon = null;
		}
		if (gameResultMarathon != null) {
			gameResultMarathon.releaseResource();
			gameResultMarathon = null;
		}

		if (mission != null) {
			mission.releaseResource();
			mission = null;
		}
		if (gameResultMission != null) {
			gameResultMission.releaseResource();
			gameResultMission = null;
		}

		if (competition != null) {
			competition.releaseResource();
			competition = null;
		}
		if (gameResultCompetition != null) {
			gameResultCompetition.releaseResource();
			gameResultCompetition = null;
		}

		if (sFadeBg != null) {
			sFadeBg.destroy();
			sFadeBg = null;
		}

		if (sLoading != null) {
			sLoading.destroy();
			sLoading = null;
		}
		
		// The layer manager is destroyed last, after both of its sprites have been destroyed and
		// cleared.
		lm.destory();
		lm = null;
	}
}
