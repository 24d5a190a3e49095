/*
 * The start sequence is driven frame by frame: the logo, the version check LogoMovie runs on its
 * own thread, the menu's buttons, leaving by BACK, and saved options. Game.start points the check
 * at a server answering the game's own version. A test that wants another answer starts its own
 * server, and @After stops it. The thread check is awaited by joining each live ServerMesg thread
 * before the notice flag or the menu's dialog is examined.
 */
package Blasting.goodteam.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import versionserver.VersionServer;

/** The start: logo, version check and the main menu (README: the command that starts the game runs the first test). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private VersionServer otherVersion;

	@After
	public void stopServer() {
		if (otherVersion != null) {
			otherVersion.stop();
		}
	}

	/** Waits for LogoMovie's version check, which runs on its own thread. */
	private static void awaitVersionCheck() throws InterruptedException {
		// Looks only at threads alive at this moment. A check that has already ended is skipped,
		// and a join that times out after 10 s does not fail, so the assertions that follow show
		// the outcome.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof LogoMovie.ServerMesg) {
				t.join(10000);
			}
		}
	}

	@Test
	public void startShowsTheLogoThenReachesTheMenu() throws Exception {
		Blasting_2 game = Game.start();
		System.out.println("started " + game.getClass().getSimpleName() + ": " + Blasting_2.gameRun.getClass().getSimpleName() + " in layout main");
		// After 150 frames the logo is still running and no activity has been started; the menu
		// follows within the next 200 frames.
		Game.frames(150);
		System.out.println("150 frames: state " + Blasting_2.gameRun.gameApp.gsGameState);
		assertEquals(GameApp.GAMESTATE.GAMELOGO, Blasting_2.gameRun.gameApp.gsGameState);
		assertNull("no screen before the logo is done", shadowOf(game).getNextStartedActivity());

		Menu menu = Game.open(Game.framesUntilStarted(game, Menu.class, 200), Menu.class);
		awaitVersionCheck();
		System.out.println("reached " + menu.getClass().getSimpleName() + ", state " + Blasting_2.gameRun.gameApp.gsGameState
				+ ", version notice " + GameData.bShowServerMesg);
		assertEquals(GameApp.GAMESTATE.GAMEMENU, Blasting_2.gameRun.gameApp.gsGameState);
	}

	@Test
	public void versionNoticeShowsOnlyForAnotherVersionAndUpdateOpensItsUrl() throws Exception {
		// One frame is enough to start the version check. Against the same version no notice is
		// flagged, and the menu opens without any dialog.
		Blasting_2 game = Game.start();
		Game.frames(1);
		awaitVersionCheck();
		assertFalse(GameData.bShowServerMesg);
		Game.toMenu(game);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		game = Game.start();
		// This server replaces the one Game.start set as proxy, so the check made during this
		// start reads version 2.0.
		otherVersion = new VersionServer(0, "2.0", "a new version", "http://127.0.0.1/blasting.apk");
		otherVersion.useAsProxy();
		Game.frames(1);
		awaitVersionCheck();
		assertTrue(GameData.bShowServerMesg);
		Menu menu = Game.toMenu(game);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(menu.getString(R.string.dmesg_newversion), shadowOf(notice).getMessage().toString());
		// The positive button of the notice opens the served update address with ACTION_VIEW.
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent update = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://127.0.0.1/blasting.apk", update.getDataString());

		otherVersion.stop();
		Game.start();
		// An empty text still counts as a notice, and the served URL is kept in GameData.
		otherVersion = new VersionServer(0, "2.1", "", "http://127.0.0.1/new.apk");
		otherVersion.useAsProxy();
		Game.frames(1);
		awaitVersionCheck();
		assertTrue("a reply with an empty text", GameData.bShowServerMesg);
		assertEquals("http://127.0.0.1/new.apk", GameData.strSeverMesgUrl);
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		Blasting_2 game = Game.start();
		Menu menu = Game.toMenu(game);

		menu.findViewById(R.id.play).performClick();
		assertEquals(Mode.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		menu = Game.open(new Intent(game, Menu.class), Menu.class);
		menu.findViewById(R.id.option).performClick();
		// The option button opens a dialog: its positive button opens help and its neutral button
		// opens the option screen.
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(GameHelp.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The static flag is cleared after each screen opened from the dialog, as Game.start
		// clears it, before the menu's next button is used.
		GameRun.bExitAboveActivity = false;
		menu.findViewById(R.id.option).performClick();
		Game.clickDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(GameOption.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		GameRun.bExitAboveActivity = false;

		menu.findViewById(R.id.about).performClick();
		Intent about = shadowOf(menu).getNextStartedActivity();
		assertEquals(AboutMe.class.getName(), about.getComponent().getClassName());
		menu.findViewById(R.id.play).performClick();
		// While the about screen is open, play starts nothing. Once AboutMe finishes, more games
		// opens the browser with ACTION_VIEW.
		assertNull("the menu waits while about is open", shadowOf(menu).getNextStartedActivity());
		AboutMe aboutMe = Game.open(about, AboutMe.class);
		aboutMe.findViewById(R.id.button10).performClick();
		assertTrue(aboutMe.isFinishing());
		menu.findViewById(R.id.moregame).performClick();
		Intent browser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.makers.example/mobile.aspx", browser.getDataString());
	}

	@Test
	public void backThenYesEndsTheGame() {
		Blasting_2 game = Game.start();
		Menu menu = Game.toMenu(game);
		// onKeyDown is called on the menu directly, and the positive button confirms the exit. The
		// menu finishes at once. The game activity finishes only after further frames are drawn
		// and the main looper is idled.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
		Game.frames(20);
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
	}

	@Test
	public void optionSwitchesAreSavedAndApplied() {
		Blasting_2 game = Game.start();
		GameOption option = Game.open(new Intent(game, GameOption.class), GameOption.class);
		assertTrue(option.soundPref.isChecked());
		// Switching sound and vibration off writes both to gameSave and to GameData, and resume
		// finishes the screen.
		option.soundPref.performClick(option.getPreferenceScreen());
		option.vibratePref.performClick(option.getPreferenceScreen());
		option.resumePref.performClick(option.getPreferenceScreen());
		assertTrue(option.isFinishing());
		assertFalse(GameApp.gameSave.getBSoundEffects());
		assertFalse(GameApp.gameSave.getBVibrateEffects());
		assertFalse(GameData.bSoundEffect);
		assertFalse(GameData.bVibrateEffect);

		// and at the next start
		GameData.bSoundEffect = true;
		// Game.start sets the sound flag to true before building the activity; it reads false
		// afterwards because startup loads the saved setting.
		Game.start();
		assertFalse(GameData.bSoundEffect);
	}
}
