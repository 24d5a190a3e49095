package Blasting.goodteam.cn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import versionserver.VersionServer;

/** Test support: starts the game as the launcher does and drives its frames, touches and keys. */
public class Game {
	public static final String VERSION = "1.1.2";
	private static VersionServer sameVersion;
	/**
	 * One 320 by 480 canvas serves every frame of every test, so each frame has to hand it back at
	 * the save count it had before.
	 */
	private static final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	/** The version stand-in answering this game's own version, reached through the proxy setting. */
	public static void useVersionServer() {
		try {
			// The server is made once per JVM and reused by every later start.
			if (sameVersion == null) {
				sameVersion = new VersionServer(0, VERSION, "no update", "http://127.0.0.1/");
			}
		} catch (java.io.IOException e) {
			// Rethrown unchecked so that start() and its callers need no throws clause.
			throw new IllegalStateException(e);
		}
		// Called on every start, because a test may have pointed the proxy at another server
		// since.
		sameVersion.useAsProxy();
	}

	/** Starts Blasting_2 from a clean game state (statics kept by the JVM between tests are reset). */
	public static Blasting_2 start() {
		useVersionServer();
		GameData.Reset();
		GameData.uCurrentMission = 1;
		GameData.bSoundEffect = true;
		GameData.bVibrateEffect = true;
		GameRun.bExitAboveActivity = false;
		return Robolectric.buildActivity(Blasting_2.class).setup().get();
	}

	/**
	 * Draws n frames: each runs GameApp.Update and Render through GameRun.onDraw, inside a save of
	 * the canvas as a parent view draws its child; each frame restores all that it saves.
	 */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			int saved = canvas.save();
			Blasting_2.gameRun.draw(canvas);
			// save() returns the count from before its own save, so only that one extra save may
			// remain after the draw.
			assertEquals("a frame restores what it saves", saved + 1, canvas.getSaveCount());
			canvas.restoreToCount(saved);
		}
	}

	/** Draws frames until the activity starts one of the given class; returns that intent. */
	public static Intent framesUntilStarted(Activity from, Class<? extends Activity> cls, int max) {
		for (int i = 0; i < max; i++) {
			frames(1);
			Intent next = shadowOf(from).getNextStartedActivity();
			// An implicit intent such as ACTION_VIEW has no component. Each intent read here is
			// taken off the queue, even when it does not match.
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
				return next;
			}
		}
		throw new AssertionError(cls.getSimpleName() + " not started within " + max + " frames");
	}

	/** Creates, starts and resumes the activity an intent names, as the system would. */
	public static <T extends Activity> T open(Intent intent, Class<T> cls) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks a button of the dialog shown last and runs what the click posts. */
	public static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// The click's handlers are posted to the main looper and only run once it idles.
		ShadowLooper.idleMainLooper();
	}

	/** Starts the game and goes through the logo to the main menu. */
	public static Menu toMenu(Blasting_2 game) {
		// The logo runs within 400 frames; past that the start counts as failed.
		return open(framesUntilStarted(game, Menu.class, 400), Menu.class);
	}
}
