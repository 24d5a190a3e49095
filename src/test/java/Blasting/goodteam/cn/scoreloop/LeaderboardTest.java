/*
 * Drives the high score, score action and profile screens through the main menu under Robolectric,
 * against a session each test fills with players and scores. The same class holds the static
 * helpers that ChallengeTest imports: startClean, open, click, tap, row, text and
 * lastDialogMessage. Each helper that clicks, taps or opens a screen idles the main looper
 * afterwards, so the session's posted results have reached the views before a test reads them. The
 * tests cover paging, the jump to the player's own rank, search lists and mode switches on the
 * high score list, taps on rows, and profile updates with their error dialogs.
 */
package Blasting.goodteam.cn.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import Blasting.goodteam.cn.Blasting_2;
import Blasting.goodteam.cn.Game;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.Menu;
import Blasting.goodteam.cn.R;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The high score and profile screens, started from the main menu as the game starts them. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	/** Starts the game with an empty leaderboard store, no opponent or challenge and no stacked screens. */
	static Blasting_2 startClean() throws Exception {
		Blasting_2 game = Game.start();
		new Client(game, "a", "b", null);
		ScoreloopManager.resetCurrentChallenge();
		// ScreenManager's static screenManager field is cleared by reflection so that a screen
		// stack left over from an earlier test is dropped; if the field is renamed,
		// getDeclaredField throws and every test that calls this fails.
		java.lang.reflect.Field screens = ScreenManager.class.getDeclaredField("screenManager");
		screens.setAccessible(true);
		screens.set(null, null);
		return game;
	}

	/** Opens the activity an intent names and runs the leaderboard callbacks its start asked for. */
	static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// Checking the component first makes a wrong screen fail with a clear class-name mismatch.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Game.open(intent, cls);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The text of a view in row i of a list, as the list's adapter draws it. */
	static String row(ListView list, int i, int id) {
		// getView with a null convert view builds a fresh row, so rows can be read even when the
		// list has not been laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	static void tap(ListView list, int i) {
		// Passing i as both the position and the id runs the list's item click listener just as a
		// touch on that row would.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ShadowLooper.idleMainLooper();
	}

	static String lastDialogMessage() {
		// This throws if no alert dialog has been shown yet.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static HighscoresActivity highscores(Blasting_2 game) {
		Menu menu = Game.toMenu(game);
		menu.findViewById(R.id.highscore).performClick();
		return open(shadowOf(game).getNextStartedActivity(), HighscoresActivity.class);
	}

	@Test
	public void highScoresPerModePageByPageMeAndSearchList() throws Exception {
		Blasting_2 game = startClean();
		Session session = Session.getCurrentSession();
		Score best = null;
		for (int i = 1; i <= 29; i++) {
			// Scores run 10000 - 10 * i, so P1 has 9990, P27 has 9730 and P28 has 9720 in mode 5.
			Score s = session.addScore(session.addPlayer("P" + i, null, 100), 5, 10000 - 10 * i);
			best = i == 1 ? s : best;
		}
		// 9725 falls between P27's 9730 and P28's 9720, which ranks the player 28th.
		session.addScore(session.getUser(), 5, 9725);	// 28th of 30
		session.addScore(session.addPlayer("Alice", null, 100), 1, 800);
		session.addScore(session.addPlayer("Bob", null, 100), 1, 600);

		HighscoresActivity screen = highscores(game);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		assertFalse("no progress indicator left up", ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, GameData.pmCurrentPalyModle);
		// A page holds 25 rows, so the 30 mode-5 scores fill one page of 25 and one of 5, and the
		// second page starts at rank 26.
		assertEquals(25, list.getCount());
		assertEquals("1", row(list, 0, R.id.score_rank));
		assertEquals("P1", row(list, 0, R.id.player_name));
		assertEquals("Competition", row(list, 0, R.id.mode));
		assertEquals("9990", row(list, 0, R.id.score_info));
		// on a 320x480 screen the ad stand-in leaves the list room for its rows
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 480);
		assertTrue(list.getHeight() > 0);
		assertTrue(list.getChildCount() > 0);
		assertEquals("P1", ((TextView) list.getChildAt(0).findViewById(R.id.player_name)).getText().toString());
		assertFalse(screen.findViewById(R.id.btn_load_prev).isEnabled());

		click(screen, R.id.btn_load_next);
		assertEquals(5, list.getCount());
		assertEquals("26", row(list, 0, R.id.score_rank));
		assertFalse(screen.findViewById(R.id.btn_load_next).isEnabled());
		click(screen, R.id.btn_load_prev);
		assertEquals("1", row(list, 0, R.id.score_rank));

		click(screen, R.id.btn_show_me);
		// The page around the player starts at rank 16, so the player's rank 28 sits at row 16 +
		// 12.
		assertEquals("16", row(list, 0, R.id.score_rank));
		assertEquals("Player", row(list, 12, R.id.player_name));

		// the best score is two days old: the last-24-hours list leaves it out, from its first page on
		java.lang.reflect.Field createdAt = Score.class.getDeclaredField("createdAt");
		createdAt.setAccessible(true);
		// Two days in milliseconds is 2 * 24 * 3600 * 1000 = 172800000, worked out in long because
		// of the L suffix.
		createdAt.setLong(best, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		Spinner searchLists = (Spinner) screen.findViewById(R.id.search_list_spinner);
		assertEquals(session.getScoreSearchLists().size(), searchLists.getCount());
		searchLists.setSelection(1);
		ShadowLooper.idleMainLooper();
		// With P1 left out of the 24-hour list, P2 moves up to rank 1.
		assertEquals("1", row(list, 0, R.id.score_rank));
		assertEquals("P2", row(list, 0, R.id.player_name));

		click(screen, R.id.marathon);
		assertEquals(1, GameData.pmCurrentPalyModle);
		// Mode 1 holds only Alice's 800 and Bob's 600, and the player has no score there, so
		// show-me reports that the player is not on the list.
		assertEquals(2, list.getCount());
		assertEquals("Alice", row(list, 0, R.id.player_name));
		assertEquals("Marathon", row(list, 0, R.id.mode));
		click(screen, R.id.btn_show_me);
		assertEquals(screen.getString(R.string.error_message_not_on_highscore_list), lastDialogMessage());
	}

	@Test
	public void ownRowOpensTheProfileAnotherOpensHisActions() throws Exception {
		Blasting_2 game = startClean();
		Session session = Session.getCurrentSession();
		session.addScore(session.addPlayer("Alice", null, 100), 5, 900);
		session.addScore(session.getUser(), 5, 500);

		HighscoresActivity screen = highscores(game);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// Alice's 900 is row 0 and the player's 500 is row 1, and a tap on the player's own row
		// starts the profile.
		tap(list, 1);
		assertEquals(ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		tap(list, 0);
		HighscoresActionActivity action = open(shadowOf(screen).getNextStartedActivity(), HighscoresActionActivity.class);
		assertEquals("Player: Alice", ((TextView) action.findViewById(R.id.user_info)).getText().toString());
		click(action, R.id.challenge_button);
		DirectChallengeActivity direct = open(shadowOf(action).getNextStartedActivity(), DirectChallengeActivity.class);
		assertTrue(((TextView) direct.findViewById(R.id.challenge_info)).getText().toString().startsWith("Challenge Alice"));
	}

	static ProfileActivity profile(Blasting_2 game) {
		Menu menu = Game.toMenu(game);
		menu.findViewById(R.id.profile).performClick();
		return open(shadowOf(menu).getNextStartedActivity(), ProfileActivity.class);
	}

	static void update(ProfileActivity profile, String login, String email) {
		((TextView) profile.findViewById(R.id.name)).setText(login);
		((TextView) profile.findViewById(R.id.email)).setText(email);
		click(profile, R.id.update_profile_button);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsTheBalanceAndSavesLoginAndEmail() throws Exception {
		ProfileActivity profile = profile(startClean());
		assertEquals("Balance: 1000 coins", text(profile, R.id.sl_probalance));
		assertEquals("Player", text(profile, R.id.name));

		// The padded login is saved trimmed as Neo.
		update(profile, " Neo ", "neo@example.org");
		assertFalse("no progress indicator left up", ShadowDialog.getLatestDialog().isShowing());
		User me = Session.getCurrentSession().getUser();
		assertEquals("Neo", me.getLogin());
		assertEquals("neo@example.org", me.getEmailAddress());
		assertEquals("Neo", text(profile, R.id.name));
	}

	@Test
	public void takenOrInvalidValuesShowTheirErrorAndTheOldValuesComeBack() throws Exception {
		Blasting_2 game = startClean();
		Session.getCurrentSession().addPlayer("Alice", "alice@example.org", 100);
		ProfileActivity profile = profile(game);
		User me = Session.getCurrentSession().getUser();

		String[][] cases = {
			{ "ALICE", "neo@example.org", profile.getString(R.string.error_message_name_already_taken) },
			{ "Neo", "neo-at-example", profile.getString(R.string.error_message_invalid_email_format) },
			{ "Neo", "Alice@example.org", profile.getString(R.string.error_message_email_already_taken) } };
		for (String[] c : cases) {
			update(profile, c[0], c[1]);
			assertEquals(c[2], lastDialogMessage());
			assertEquals("Player", me.getLogin());
			// An unset email may be null, so null is compared as an empty string.
			assertEquals("", me.getEmailAddress() == null ? "" : me.getEmailAddress());
			assertEquals("Player", text(profile, R.id.name));
			assertEquals("", text(profile, R.id.email));
		}
	}
}
