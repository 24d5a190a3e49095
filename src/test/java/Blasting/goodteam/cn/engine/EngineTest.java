/*
 * Tests three engine pieces under Robolectric: Sprite's one-shot frame stepping with FlashUnit's
 * fly-up, SfxManager's per-stream silencing and stopping, and SoundManager's handling of a
 * released player. The SoundPool shadow replaces play, stop and setVolume, so the sound test can
 * check which stream ids the manager acted on. The shadow's fields are static and live across
 * tests, so a test reads lastStream right after its own play.
 */
package Blasting.goodteam.cn.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Blasting.goodteam.cn.FlashUnit;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The engine's one-shot animations and its sound managers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineTest.StreamSoundPool.class)
public class EngineTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A SoundPool that gives each play a stream id of its own and records what is done to streams. */
	@Implements(SoundPool.class)
	public static class StreamSoundPool extends ShadowSoundPool {
		/**
		 * Each play pre-increments this, so the first play in a run returns 101 and every later
		 * play returns a new id.
		 */
		static int lastStream = 100;
		static final Set<Integer> stopped = new HashSet<>();
		static final Map<Integer, Float> volumes = new HashMap<>();

		@Implementation
		protected int _play(int sound, float left, float right, int priority, int loop, float rate, int player) {
			// The parent shadow still records the play, and a distinct stream id is then returned
			// in place of its result.
			super._play(sound, left, right, priority, loop, rate, player);
			return ++lastStream;
		}

		@Implementation
		protected void stop(int stream) {
			// Only records the id, so a test can ask afterwards whether a given stream was
			// stopped.
			stopped.add(stream);
		}

		@Implementation
		protected void setVolume(int stream, float left, float right) {
			// Only the left volume is kept, so assertions on a stream's volume compare the left
			// channel.
			volumes.put(stream, left);
		}
	}

	@Test
	public void oneShotAnimationsStopAtTheirEnd() {
		int[] frames = {R.drawable.box_00, R.drawable.box_01, R.drawable.box_02, R.drawable.box_03,
				R.drawable.box_04, R.drawable.box_05};
		// The test expects action 1, row {3, 5, 0}, to come to rest on frame index 5 and not wrap
		// back to 3.
		int[][] actions = {{0, 2, 0}, {3, 5, 0}};
		Sprite once = new Sprite(ctx, frames, 0, 0, 1, actions);
		once.changeAction(1);
		// The empty loop steps until frameProcJustOnce returns false, which is where the one-shot
		// run ends.
		while (once.frameProcJustOnce(1)) {
		}
		assertEquals(1, once.getActionID());
		assertEquals(5, once.getFrameID());

		Sprite one = new Sprite(ctx, frames, 0, 0, 1, actions);
		one.changeAction(1);
		// Four steps are more than the two needed to go from frame 3 to frame 5, so the test shows
		// the sprite holds on its last frame.
		for (int i = 0; i < 4; i++) {
			one.frameProcJustOne(1);
		}
		assertEquals(1, one.getActionID());
		assertEquals(5, one.getFrameID());

		// a sprite fading in from alpha 0 flies up to the top, then is reset below the screen
		Sprite fly = new Sprite(ctx, frames, 0, 200, 1, actions);
		fly.setAlpha(0);
		FlashUnit flash = new FlashUnit();
		// The n < 100 guard turns an endless fly into a failed assertion.
		for (int n = 0; flash.spriteFly(fly, 0); n++) {
			assertTrue("it ends", n < 100);
		}
		assertEquals(480, fly.getY());
	}

	@Test
	public void effectsAreSilencedAndStoppedByTheStreamsPlayingThem() {
		GameData.bSoundEffect = true;
		SfxManager sfx = new SfxManager(ctx);
		sfx.loadSfx(R.raw.press, 0);
		sfx.loadSfx(R.raw.fire, 1);
		sfx.play(1, -1);
		// Read straight after play, this is the id the shadow returned for the looped fire effect.
		int stream = StreamSoundPool.lastStream;
		sfx.setAllSilence(true);
		assertEquals(Float.valueOf(0), StreamSoundPool.volumes.get(stream));
		sfx.stopAll();
		assertTrue(StreamSoundPool.stopped.contains(stream));
		sfx.release();
	}

	@Test
	public void aReleasedMusicPlayerIsLeftOutOfStopAllAndSilence() {
		// The media player shadow needs info for each data source it is given, so every source
		// gets an empty MediaInfo.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		SoundManager music = new SoundManager(ctx, R.raw.press);
		// With EMULATE, calls on a player in a wrong state act as a real player would, so the test
		// passes only if stopAll and setAllSilence leave the released player alone.
		shadowOf(music.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		music.play(true);
		music.release();
		SoundManager.stopAll();
		SoundManager.setAllSilence(true);
	}
}
