/*
 * Drives the game activity as a player would: Robolectric's clock moves on 40 ms before each frame
 * GameRun draws, touches go straight to the GameRun view, and keys go to the activity. The helpers
 * keep state across calls: `game` holds the activity the current test started, and `paused` holds
 * the intent of the last pause screen until its result is delivered, so `answer` must follow
 * `pauseScreen`. Pieces are chosen by putting them into the manager's next slot while the mode
 * waits in NextToCurrent. Game over is forced by occupying the entry cell before the next piece is
 * due. Each test ends on the menu or on a finished screen, and `toMode` checks along the way that
 * no accelerometer listener is left behind.
 */
package Blasting.goodteam.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import Blasting.goodteam.cn.block.Config.BlockColor;
import Blasting.goodteam.cn.block.FactoryAbs;
import Blasting.goodteam.cn.block.FactoryColorfull;
import Blasting.goodteam.cn.block.Manager;
import Blasting.goodteam.cn.engine.Sprite;

/**
 * Playing: from Mode through the three modes to their result screens, pause, save and continue,
 * driven by GameRun's frames, touches and keys. The classes that time the game by
 * System.currentTimeMillis (landing waits, animations) are instrumented so that they read
 * Robolectric's clock, which moves on 40 ms with each frame drawn here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"Blasting.goodteam.cn.block", "Blasting.goodteam.cn.FlashUnit"})
public class PlayTest {
	// The Continue-or-New-game dialog that Mode shows for a saved game has Continue on its
	// negative button and New game on its positive one.
	private static final int CONTINUE = DialogInterface.BUTTON_NEGATIVE, NEW_GAME = DialogInterface.BUTTON_POSITIVE;
	// Set by Game.start at the top of each test and replaced when a test starts the game again;
	// `key`, `pauseScreen` and `answer` all act on it.
	private Blasting_2 game;
	// Written by `pauseScreen` and read by `answer`, which must hand the result back with the same
	// intent that started the pause screen.
	private Intent paused;

	// Reads the static GameRun on each call, so the lambdas passed to `until` see the new GameApp
	// after a restart or a second Game.start.
	private static GameApp app() {
		return Blasting_2.gameRun.gameApp;
	}

	// The clock moves before the draw so that the classes instrumented through @Config see time
	// pass. Game.frames alone would not move the clock, and landing waits would never end. For
	// example, 25 frames make one second.
	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(40));
			Game.frames(1);
		}
	}

	/** Draws frames (at most 80 s of game time) until the condition holds. */
	private static void until(String what, BooleanSupplier done) {
		// The condition is checked before each frame, so no frame is drawn if it already holds.
		// The cap of 2000 frames at 40 ms each is the 80 s of game time.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private static void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event goes to the view's
		// dispatchTouchEvent, bypassing the activity.
		Blasting_2.gameRun.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger put down at (x, y), moved to (x2, y2) and lifted there. */
	private static void swipe(float x, float y, float x2, float y2) {
		// Down, move and up are sent in that order. When the end point equals the start point, the
		// game sees this as a tap, for example the colour turn at (150, 300).
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private static void tap(Sprite button) {
		// Aims at the sprite's centre. For example, a sprite at x 10 with width 50 is tapped at x
		// 35.
		float x = button.getX() + button.getWidth() / 2f, y = button.getY() + button.getHeight() / 2f;
		swipe(x, y, x, y);
	}

	private void key(int code) {
		// Only a key down is sent, through the activity's dispatchKeyEvent.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** The next piece to come in is one of these colours, bottom block first. */
	private static void next(Manager manager, BlockColor... colours) {
		// The piece is built at the same point ManagerTest uses for its colour pieces. Replacing
		// dynamicBlockNext makes it the piece the next spawn takes.
		FactoryColorfull piece = new FactoryColorfull(app().context, new Point(273, 171));
		piece.ProduceBlock(colours);
		manager.dynamicBlockNext = piece;
	}

	/** A block in the cell where pieces come in: the next one cannot come. */
	private static void blockTheEntry(Manager manager) {
		// The board is 16 rows by 6 columns. Cell [2][3] is row 2, column 3, where ManagerTest's
		// spawned piece sits, so the next NextToCurrent finds the entry taken.
		int[][] board = new int[16][6];
		board[2][3] = 1;
		manager.wallBack.setAbBackGround(board);
	}

	/** From the main menu (reached by the frames drawn) to Mode; no game left listens to the accelerometer. */
	private Mode toMode() {
		// The logo can take up to 400 frames before the menu is started.
		return toMode(Game.framesUntilStarted(game, Menu.class, 400));
	}

	/** From the main menu the game started to Mode; no game left listens to the accelerometer. */
	private Mode toMode(Intent menuStarted) {
		Menu menu = Game.open(menuStarted, Menu.class);
		// Each earlier game in the test must have stopped listening to the accelerometer by the
		// time the menu opens.
		assertTrue(shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
		menu.findViewById(R.id.play).performClick();
		// Mode is opened from the intent the menu's play button started, as the system would open
		// it.
		return Game.open(shadowOf(menu).getNextStartedActivity(), Mode.class);
	}

	/** The pause screen the game started for its result (request 0), opened. */
	private <T extends Activity> T pauseScreen(Class<T> cls) {
		// Taking the intent consumes it, so a later call sees only screens started after this one.
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.requestCode);
		paused = started.intent;
		return Game.open(paused, cls);
	}

	/** The pause screen finished: its result goes back to the game. */
	private void answer(Activity pause) {
		assertTrue(pause.isFinishing());
		// The pause screen's own result code is delivered with no data. The game then resumes,
		// exits, or goes on according to that code.
		shadowOf(game).receiveResult(paused, shadowOf(pause).getResultCode(), null);
	}

	/** BACK, then the pause screen's exit and "sure": the game is saved and goes back to the menu. */
	private void pauseAndExit(Class<? extends Activity> cls) {
		// BACK during play opens the pause screen for its result. Its exit button asks for
		// confirmation, and the positive button confirms. The result then reaches the game, which
		// saves and starts the menu that the following `toMode` waits for.
		key(KeyEvent.KEYCODE_BACK);
		Activity pause = pauseScreen(cls);
		pause.findViewById(R.id.exit).performClick();
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);
		answer(pause);
	}

	/** A mode's button in Mode with a saved game offers Continue or New game; which is clicked. */
	private static void offersContinue(Mode mode, int button, int which) {
		mode.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog is identified by its title string, and Mode stays open until a button is
		// chosen.
		assertEquals(mode.getString(R.string.dmesg_continue), shadowOf(dialog).getTitle().toString());
		assertFalse(mode.isFinishing());
		Game.clickDialog(which);
		assertTrue(mode.isFinishing());
	}

	@Test
	public void marathonIsPlayedByTouchesAndKeysToItsResultWhichKeepsTheBestScore() {
		game = Game.start();
		Mode mode = toMode();
		mode.findViewById(R.id.marathon).performClick();
		assertTrue(mode.isFinishing());
		// NextToCurrent is the state in which the manager takes its next piece. Injecting the
		// piece before this point means the first piece that falls is the chosen one.
		until("marathon starts", () -> app().marathon != null && app().marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		Marathon marathon = app().marathon;
		Manager manager = marathon.manager;
		assertEquals("the ad is hidden during play", View.GONE, Blasting_2.gadView.getVisibility());
		// Three different colours cannot blast on their own, so the moves below act on a piece
		// that stays.
		next(manager, BlockColor.red, BlockColor.yellow, BlockColor.green);
		until("a piece comes", () -> marathon.state == Marathon.PLAYSTATE.FallCurrent);
		FactoryAbs piece = manager.dynamicBlockCurrent;
		// pMatrixOfBack.x is the row and y is the column. The piece enters at column 3.
		int row = piece.pMatrixOfBack.x;
		frames(40);
		assertTrue("it falls", piece.pMatrixOfBack.x > row);
		assertEquals(3, piece.pMatrixOfBack.y);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, piece.pMatrixOfBack.y);
		// A 40 px swipe to the right moves it one column, from 2 back to 3.
		swipe(150, 300, 190, 300);
		assertEquals(3, piece.pMatrixOfBack.y);
		// Turning the colours replaces the bottom block object, so reference identity shows each
		// turn.
		Object bottom = piece.getFirstBlock();
		swipe(150, 300, 150, 300);
		assertNotSame("a tap turns its colours", bottom, piece.getFirstBlock());
		bottom = piece.getFirstBlock();
		// A tap at y 150 lies level with the hold button, yet it still turns the colours instead
		// of holding.
		swipe(150, 150, 150, 150);
		assertNotSame("also level with the hold button", bottom, piece.getFirstBlock());
		bottom = piece.getFirstBlock();
		swipe(150, 200, 150, 130);
		assertNotSame("and so does a swipe up", bottom, piece.getFirstBlock());

		next(manager, BlockColor.blue, BlockColor.blue, BlockColor.blue);
		FactoryAbs blue = manager.dynamicBlockNext;
		// Holding stores the falling piece and brings in the blue piece that was next.
		tap(marathon.pButnHold);
		assertSame(piece, manager.dynamicBlockHold);
		assertSame(blue, manager.dynamicBlockCurrent);
		// An 80 px swipe down sets the add-speed flag on the current piece.
		swipe(150, 150, 150, 230);
		assertTrue("a swipe down speeds it up", blue.isBAddSpeed());
		// The three blues land as one column of one colour, and their blast gives the first score.
		until("three blues blast", () -> manager.record.getUCurrentScore() > 0);
		int score = manager.record.getUCurrentScore();

		until("the next piece is due", () -> marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		// The entry is blocked once the mode waits for the next piece, so the spawn fails and the
		// game ends with this score.
		blockTheEntry(manager);
		until("game over shows the result", () -> app().gsGameState == GameApp.GAMESTATE.GAMERESULTMarathon);
		MarathonResult result = app().gameResultMarathon;
		assertEquals("the ad is shown on results", View.VISIBLE, Blasting_2.gadView.getVisibility());
		// The only score so far is a new best, so the result marks it as higher and writes it to
		// the record file.
		assertTrue(result.bHiger);
		assertEquals(score, manager.record.getBestScoreFromFile());

		tap(result.pButnRestart);
		// The restart builds a new Marathon object; comparing it with the old one shows the
		// restart took place.
		until("restart", () -> app().marathon != null && app().marathon != marathon
				&& app().marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		assertEquals(View.GONE, Blasting_2.gadView.getVisibility());
		assertEquals(0, app().marathon.manager.record.getUCurrentScore());
		next(app().marathon.manager, BlockColor.red, BlockColor.yellow, BlockColor.green); // items can't be held
		until("a piece comes", () -> app().marathon.state == Marathon.PLAYSTATE.FallCurrent);
		// The entry is blocked while a piece falls. A hold then has to bring in the next piece,
		// which cannot enter, and one frame is enough to record GameOver as the last state.
		blockTheEntry(app().marathon.manager);
		tap(app().marathon.pButnHold);
		frames(1);
		assertEquals("a hold whose next piece cannot come ends the game", Marathon.PLAYSTATE.GameOver, app().marathon.laststate);
		until("game over again", () -> app().gsGameState == GameApp.GAMESTATE.GAMERESULTMarathon);
		// The second game scored 0, so the first game's best is kept and shown.
		assertFalse(app().gameResultMarathon.bHiger);
		assertEquals(score, app().gameResultMarathon.uBestScore);
		// Exit from the result screen goes back to the menu within 30 frames.
		tap(app().gameResultMarathon.pButnExit);
		Game.framesUntilStarted(game, Menu.class, 30);
	}

	@Test
	public void competitionIsPlayedToItsResultAndLeavesTheSavedMarathon() {
		game = Game.start();
		// Marks a saved marathon before play, so the test can check that a lost competition leaves
		// that save in place.
		GameApp.gameSave.SaveMarathonFlags();
		Mode mode = toMode();
		mode.findViewById(R.id.competition).performClick();
		assertTrue(mode.isFinishing());
		until("competition starts", () -> app().competition != null
				&& app().competition.state == Competition.PLAYSTATE.NextToCurrent);
		Competition competition = app().competition;
		Manager manager = competition.manager;
		assertEquals(View.GONE, Blasting_2.gadView.getVisibility());
		next(manager, BlockColor.blue, BlockColor.blue, BlockColor.blue);
		until("a piece comes", () -> competition.state == Competition.PLAYSTATE.FallCurrent);
		FactoryAbs piece = manager.dynamicBlockCurrent;
		// The right key moves the piece from column 3 to 4, and a 40 px swipe to the left brings
		// it back.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(4, piece.pMatrixOfBack.y);
		swipe(200, 300, 160, 300);
		assertEquals(3, piece.pMatrixOfBack.y);
		Object bottom = piece.getFirstBlock();
		swipe(150, 300, 150, 300);
		assertNotSame(bottom, piece.getFirstBlock());
		bottom = piece.getFirstBlock();
		swipe(150, 150, 150, 150);
		assertNotSame(bottom, piece.getFirstBlock());

		// The pause button stops the fall: 20 frames, or 0.8 s of game time, leave the row
		// unchanged. The pause screen's own pause button then resumes play.
		tap(competition.pButnPause);
		int row = piece.pMatrixOfBack.x;
		frames(20);
		assertEquals("paused", row, piece.pMatrixOfBack.x);
		CompetitionPause pause = pauseScreen(CompetitionPause.class);
		pause.findViewById(R.id.pause).performClick();
		answer(pause);
		frames(20);
		assertTrue("play goes on", piece.pMatrixOfBack.x > row);

		swipe(150, 150, 150, 230);
		until("three blues blast", () -> manager.record.getUCurrentScore() > 0);
		int score = manager.record.getUCurrentScore();
		until("the next piece is due", () -> competition.state == Competition.PLAYSTATE.NextToCurrent);
		blockTheEntry(manager);
		until("game over shows the result", () -> app().gsGameState == GameApp.GAMESTATE.GAMERESULTCompetition);
		assertEquals(View.VISIBLE, Blasting_2.gadView.getVisibility());
		assertTrue(app().gameResultCompetition.bHiger);
		assertEquals(score, manager.record.getBestScoreFromFile());
		// BACK on the result screen returns to the menu within 30 frames without finishing the
		// game activity.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.isFinishing());
		Mode again = toMode(Game.framesUntilStarted(game, Menu.class, 30));
		assertTrue("a lost competition keeps the saved marathon", GameApp.gameSave.getBSaveMarathon());
		// No competition is saved after a loss.
		assertFalse(GameApp.gameSave.getBSaveCompetiton());

		again.findViewById(R.id.competition).performClick();
		until("another round", () -> app().competition != null && app().competition.state == Competition.PLAYSTATE.FallCurrent);
		// A second round left through the pause screen's exit still reaches the menu, and `toMode`
		// checks that it stopped listening to the accelerometer.
		pauseAndExit(CompetitionPause.class);
		toMode();
	}

	@Test
	public void aCompletedMissionGoesOnToTheNextAndEarnsItsStarInTheChooser() {
		game = Game.start();
		Mode mode = toMode();
		mode.findViewById(R.id.mission).performClick();
		assertTrue(mode.isFinishing());
		ChoseMission chooser = Game.open(Game.framesUntilStarted(game, ChoseMission.class, 30), ChoseMission.class);
		// Mission 1 has no star before it is completed.
		assertEquals(View.INVISIBLE, chooser.findViewById(R.id.missionstar01).getVisibility());
		chooser.findViewById(R.id.mission01).performClick();
		assertTrue(chooser.isFinishing());
		until("mission 1 starts", () -> app().mission != null && app().mission.state == Mission.PLAYSTATE.NextToCurrent);
		Mission mission = app().mission;
		Manager manager = mission.manager;
		assertEquals(1, manager.record.getUCurrentMission());
		assertEquals(View.GONE, Blasting_2.gadView.getVisibility());
		// mission 1 asks for 3 red and 10 yellow blasts: all but the last blast are done
		manager.record.uCurrentBlastCountRed = 3;
		manager.record.uCurrentBlastCountYellow = 10;
		// On the empty board the blue piece lands as one column of three blues, and that blast is
		// the one that completes the mission.
		next(manager, BlockColor.blue, BlockColor.blue, BlockColor.blue);
		until("a piece comes", () -> mission.state == Mission.PLAYSTATE.FallCurrent);
		swipe(150, 150, 150, 230);
		until("the blast completes the mission", () -> app().gsGameState == GameApp.GAMESTATE.GAMERESULTMission);
		MissionResult result = app().gameResultMission;
		// Next is offered only after a success.
		assertTrue(result.pButnNext.isVisible());
		assertEquals(View.VISIBLE, Blasting_2.gadView.getVisibility());

		tap(result.pButnNext);
		until("mission 2 starts", () -> app().mission != null && app().mission != mission
				&& app().mission.manager.record.getUCurrentMission() == 2);
		until("a piece comes", () -> app().mission.state == Mission.PLAYSTATE.FallCurrent);
		// Exiting through the pause screen saves mission 2.
		pauseAndExit(MissionPause.class);
		assertTrue(GameApp.gameSave.getBSaveMission());

		// the game started again: Continue plays the saved mission, and Next and Restart go on from it
		toMode();
		// Game.start sets GameData.uCurrentMission back to 1. The saved flags and data stay in
		// gameSave, so Continue can restore mission 2 from them.
		game = Game.start();
		offersContinue(toMode(), R.id.mission, CONTINUE);
		until("mission 2 continues", () -> app().mission != null && app().mission.state == Mission.PLAYSTATE.NextToCurrent);
		assertEquals(2, app().mission.manager.record.getUCurrentMission());
		// Continue also sets GameData's current mission from the save, not only the record's.
		assertEquals(2, GameData.uCurrentMission);
		until("a piece comes", () -> app().mission.state == Mission.PLAYSTATE.FallCurrent);
		pauseAndExit(MissionPause.class);
		// New game discards the saved mission and opens the chooser. There the star earned for
		// mission 1 shows, and mission 2, never completed, has none.
		offersContinue(toMode(), R.id.mission, NEW_GAME);
		chooser = Game.open(Game.framesUntilStarted(game, ChoseMission.class, 30), ChoseMission.class);
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.missionstar01).getVisibility());
		assertEquals(View.INVISIBLE, chooser.findViewById(R.id.missionstar02).getVisibility());
	}

	@Test
	public void pauseResumesOrSavesAndModeThenContinuesTheSavedGameOrStartsANewOne() {
		game = Game.start();
		toMode().findViewById(R.id.marathon).performClick();
		until("marathon starts", () -> app().marathon != null && app().marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		Marathon marathon = app().marathon;
		// Two blocks are placed in row 15, columns 0 and 1. They must survive the save, while
		// column 3, where the blues land and blast, must come back empty.
		int[][] board = new int[16][6];
		board[15][0] = 2;
		board[15][1] = 5;
		marathon.manager.wallBack.setAbBackGround(board);
		next(marathon.manager, BlockColor.blue, BlockColor.blue, BlockColor.blue);
		until("a piece comes", () -> marathon.state == Marathon.PLAYSTATE.FallCurrent);
		FactoryAbs piece = marathon.manager.dynamicBlockCurrent;

		tap(marathon.pButnPause);
		int row = piece.pMatrixOfBack.x;
		frames(40);
		assertEquals("paused", row, piece.pMatrixOfBack.x);
		MarathonPause pause = pauseScreen(MarathonPause.class);
		// Help and the option screen open over the pause screen, and their close and resume
		// buttons finish them. The pause screen stays until its own pause button answers the game.
		pause.findViewById(R.id.help).performClick();
		Intent help = shadowOf(pause).getNextStartedActivity();
		assertEquals(GameHelp.class.getName(), help.getComponent().getClassName());
		GameHelp gameHelp = Game.open(help, GameHelp.class);
		gameHelp.findViewById(R.id.help).performClick();
		assertTrue(gameHelp.isFinishing());
		pause.findViewById(R.id.setting).performClick();
		GameOption option = Game.open(shadowOf(pause).getNextStartedActivity(), GameOption.class);
		option.resumePref.performClick(option.getPreferenceScreen());
		assertTrue(option.isFinishing());
		pause.findViewById(R.id.pause).performClick();
		answer(pause);
		frames(40);
		assertTrue("play goes on", piece.pMatrixOfBack.x > row);

		swipe(150, 150, 150, 230);
		until("three blues blast", () -> marathon.manager.record.getUCurrentScore() > 0);
		// This score must come back after Continue.
		int score = marathon.manager.record.getUCurrentScore();
		until("a piece comes", () -> marathon.state == Marathon.PLAYSTATE.FallCurrent);
		pauseAndExit(MarathonPause.class);
		assertTrue(GameApp.gameSave.getBSaveMarathon());

		offersContinue(toMode(), R.id.marathon, CONTINUE);
		until("the saved marathon continues", () -> app().marathon != null && app().marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		Manager restored = app().marathon.manager;
		assertEquals(score, restored.record.getUCurrentScore());
		assertNotNull(restored.wallBack.abBlock[15][0]);
		assertNotNull(restored.wallBack.abBlock[15][1]);
		assertNull(restored.wallBack.abBlock[15][3]);

		until("a piece comes", () -> app().marathon.state == Marathon.PLAYSTATE.FallCurrent);
		pauseAndExit(MarathonPause.class);
		// New game clears the score, the board and the saved-marathon flag.
		offersContinue(toMode(), R.id.marathon, NEW_GAME);
		until("a new marathon", () -> app().marathon != null && app().marathon.state == Marathon.PLAYSTATE.NextToCurrent);
		assertEquals(0, app().marathon.manager.record.getUCurrentScore());
		assertNull(app().marathon.manager.wallBack.abBlock[15][0]);
		assertFalse(GameApp.gameSave.getBSaveMarathon());
	}

	@Test
	public void inputNameSavesLettersAndDigitsOnly() {
		game = Game.start();
		InputName input = Game.open(new Intent(game, InputName.class), InputName.class);
		EditText name = (EditText) input.findViewById(R.id.newName);
		// A name of only letters and digits is saved and the screen finishes.
		name.setText("Player1");
		input.findViewById(R.id.submit).performClick();
		assertTrue(input.isFinishing());
		assertEquals("Player1", GameApp.gameSave.getStrUserName());

		input = Game.open(new Intent(game, InputName.class), InputName.class);
		name = (EditText) input.findViewById(R.id.newName);
		// The saved name is shown when the screen opens again.
		assertEquals("Player1", name.getText().toString());
		// The space and '!' make the name invalid: an error dialog shows, the screen stays, and
		// the saved name is unchanged.
		name.setText("Player 2!");
		input.findViewById(R.id.submit).performClick();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertFalse(input.isFinishing());
		assertEquals("Player1", GameApp.gameSave.getStrUserName());
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Confirming the error clears the field. Submitting that empty field then neither reopens
		// the dialog nor finishes the screen.
		assertEquals("", name.getText().toString());
		input.findViewById(R.id.submit).performClick();
		assertFalse("an empty name is ignored", error.isShowing());
		assertFalse(input.isFinishing());
		assertEquals("Player1", GameApp.gameSave.getStrUserName());
	}

	@Test
	public void linkWebLoadsItsPageAndResumeClosesIt() {
		game = Game.start();
		LinkWeb web = Game.open(new Intent(game, LinkWeb.class), LinkWeb.class);
		// Reads the URL the screen's WebView loaded last. The comparison is made in lower case, so
		// only the start of the address is checked.
		String url = shadowOf((WebView) web.findViewById(R.id.wv1)).getLastLoadedUrl();
		assertTrue(url, url.toLowerCase().startsWith("http://game.arcade-host.example/class/blasting/top.do?mid="));
		// The Resume button closes the page.
		web.findViewById(R.id.Resume).performClick();
		assertTrue(web.isFinishing());
	}
}
