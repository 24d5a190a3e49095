/*
 * Drives the challenge screens from the main menu under Robolectric, against a session whose
 * players, scores and challenges each test stores directly. Every test starts from
 * LeaderboardTest.startClean, adds Alice and Bob with 1000 coins each, builds its challenges with
 * challenge() or lose(), and only then opens ChallengesActivity through the menu's challenge
 * button. Taps and clicks go through LeaderboardTest's helpers, which idle the main looper so
 * session callbacks have run before anything is asserted. The outcome of each screen is read from
 * the challenge objects and from GameData's static flags, which starting a challenge game sets.
 */
package Blasting.goodteam.cn.scoreloop;

import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.click;
import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.lastDialogMessage;
import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.open;
import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.row;
import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.tap;
import static Blasting.goodteam.cn.scoreloop.LeaderboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;

import Blasting.goodteam.cn.Blasting_2;
import Blasting.goodteam.cn.Game;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The challenge screens, from the main menu's challenge button up to the flags that start a challenge game. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	private Blasting_2 game;
	private Session session;
	private User alice;
	private User bob;

	@Before
	public void startClean() throws Exception {
		game = LeaderboardTest.startClean();
		// Fetched after startClean, so it is the session that startClean's Client set up.
		session = Session.getCurrentSession();
		alice = session.addPlayer("Alice", null, 1000);
		bob = session.addPlayer("Bob", null, 1000);
	}

	/** Stores a challenge another player has played: open, or assigned to the contestant given. */
	private Challenge challenge(User from, User to, long stake, int mode) {
		Challenge c = new Challenge(new Money(stake));
		c.setContender(from);
		c.setContestant(to);
		c.setMode(mode);
		// The contender's score of 1000 is stored in the challenge's own mode.
		c.setContenderScore(session.addScore(from, mode, 1000));
		session.storeChallenge(c);
		return c;
	}

	/** The player accepts Alice's challenge, plays it and loses the stake. */
	private Challenge lose(long stake) {
		// Alice's mode-1 challenge goes to the current player, who scores 10 against her 1000, so
		// Alice wins and the stake leaves the balance: lose(900) leaves 1000 - 900 = 100 coins.
		Challenge c = challenge(alice, session.getUser(), stake, 1);
		session.acceptChallenge(c);
		c.setContestantScore(new Score(10.0, null, session.getUser()));
		session.completeChallenge(c);
		return c;
	}

	private ActivityController<ChallengesActivity> challenges() {
		Game.toMenu(game).findViewById(R.id.challenge).performClick();
		// The intent the menu click started is built into a controller and set up through create,
		// start and resume; idling the looper then lets the lists load.
		ActivityController<ChallengesActivity> screen = Robolectric.buildActivity(ChallengesActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private static ListView tab(ChallengesActivity screen, int tab) {
		TabHost tabs = (TabHost) screen.findViewById(R.id.tabhost);
		tabs.setCurrentTab(tab);
		// Tabs 0 and 1 hold challenge lists, while tab 2 holds the menu of new challenges, where
		// row 0 opens an open challenge and row 1 a direct one.
		return (ListView) tabs.getCurrentView().findViewById(tab == 2 ? R.id.menu : R.id.challenges_list);
	}

	private ChallengeConfirmActivity confirm(ChallengesActivity screen, int row) {
		tap(tab(screen, 0), row);
		return open(shadowOf(screen).getNextStartedActivity(), ChallengeConfirmActivity.class);
	}

	private static void assertChallengeGame(int mode) {
		// A challenge game needs both flags and the same mode in GameData and in the current
		// challenge.
		assertEquals(GameData.ReturnModle.FromScoreLoopPlayChallenge, GameData.returnModle);
		assertTrue(GameData.bChallenge);
		assertEquals(mode, GameData.pmCurrentPalyModle);
		assertEquals(mode, ScoreloopManager.getCurrentChallenge().getMode());
	}

	private static void assertNoGame() {
		assertNull(GameData.returnModle);
		assertFalse(GameData.bChallenge);
	}

	@Test
	public void listShowsOpenAssignedAndPastChallengesWithTheBalance() {
		// Mode 5 shows as Competition and mode 1 as Marathon.
		challenge(alice, null, 100, 5);
		challenge(bob, session.getUser(), 50, 1);
		challenge(bob, alice, 10, 1);	// neither his to take nor his history
		lose(900);

		ChallengesActivity screen = challenges().get();
		assertEquals("Balance: 100 coins", text(screen, R.id.sl_curBalance));
		ListView open = tab(screen, 0);
		// The open tab shows Alice's open challenge and Bob's assigned one; Bob's challenge to
		// Alice appears on neither tab.
		assertEquals(2, open.getCount());
		assertEquals("Alice", row(open, 0, R.id.name));
		assertEquals("100 coins", row(open, 0, R.id.stake));
		assertEquals("Competition", row(open, 0, R.id.mode));
		assertEquals("Bob", row(open, 1, R.id.name));
		assertEquals("Marathon", row(open, 1, R.id.mode));
		ListView history = tab(screen, 1);
		assertEquals(2, history.getCount());
		assertEquals("Alice", row(history, 0, R.id.name));
		assertEquals("900 coins", row(history, 0, R.id.stake));
		assertEquals("Complete: Alice won", row(history, 0, R.id.status));
		// Bob's assigned challenge is listed in the history as well as on the open tab.
		assertEquals("Assigned", row(history, 1, R.id.status));
	}

	@Test
	public void acceptingAnAffordableChallengeStartsAGameInItsModeAndClosesTheScreens() {
		Challenge c = challenge(alice, null, 100, 5);
		ChallengesActivity screen = challenges().get();
		ChallengeConfirmActivity confirm = confirm(screen, 0);
		assertTrue(text(confirm, R.id.challenge_info).startsWith("Alice challenges you for 100 coins"));
		assertEquals("an open challenge can't be rejected", View.GONE, confirm.findViewById(R.id.reject_button).getVisibility());

		click(confirm, R.id.accept_button);
		assertTrue(c.isAccepted());
		// Accepting an open challenge makes the current player its contestant.
		assertEquals(session.getUser(), c.getContestant());
		assertChallengeGame(5);
		assertTrue(confirm.isFinishing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rejectingMarksItRejectedAndStartsNoGame() {
		Challenge c = challenge(bob, session.getUser(), 50, 1);
		ActivityController<ChallengesActivity> screen = challenges();
		ChallengeConfirmActivity confirm = confirm(screen.get(), 0);
		click(confirm, R.id.reject_button);
		assertTrue(c.isRejected());
		assertNoGame();
		assertFalse(screen.get().isFinishing());

		// Cycling the screen through stop and resume makes it reload, after which the rejected
		// challenge has left the open tab and shows in the history.
		screen.pause().stop().restart().start().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(0, tab(screen.get(), 0).getCount());
		assertEquals("Rejected", row(tab(screen.get(), 1), 0, R.id.status));
	}

	@Test
	public void anUnaffordableChallengeReportsInsufficientBalance() {
		Challenge c = challenge(alice, null, 500, 5);
		// lose(600) leaves 1000 - 600 = 400 coins, below the 500 stake, and gives Alice the one
		// win counted in her record.
		lose(600);
		ChallengeConfirmActivity confirm = confirm(challenges().get(), 0);
		assertEquals("the challenger's record", "Challenger wins 100% of challenges (won 1, lost 0).", text(confirm, R.id.opponent_info));
		click(confirm, R.id.accept_button);
		assertEquals(confirm.getString(R.string.error_message_insufficient_balance), lastDialogMessage());
		// The refused accept leaves the challenge open and starts no game.
		assertTrue(c.isOpen());
		assertNoGame();
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void anOpenChallengeWithAChosenStakeAndModeStartsAGameInThatMode() {
		ChallengesActivity screen = challenges().get();
		tap(tab(screen, 2), 0);
		OpenChallengeActivity open = open(shadowOf(screen).getNextStartedActivity(), OpenChallengeActivity.class);
		((SeekBar) open.findViewById(R.id.new_challenge_stake_slider)).setProgress(2);
		assertEquals("100 coins", text(open, R.id.new_challenge_stake_display));
		click(open, R.id.marathon);
		click(open, R.id.new_challenge_play_button);

		Challenge c = ScoreloopManager.getCurrentChallenge();
		assertEquals(100, c.getStake().getAmount());
		assertEquals(session.getUser(), c.getContender());
		// An open challenge has no contestant until someone accepts it.
		assertNull(c.getContestant());
		assertChallengeGame(1);
		assertTrue(open.isFinishing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aDirectChallengeToAPlayerPickedFromTheHighScoresStartsAGameInTheModeChosenThere() {
		// In marathon mode Bob ranks first with 700 and the current player second with 600.
		session.addScore(bob, 1, 700);
		session.addScore(session.getUser(), 1, 600);
		ChallengesActivity screen = challenges().get();
		tap(tab(screen, 2), 1);
		DirectChallengeActivity direct = open(shadowOf(screen).getNextStartedActivity(), DirectChallengeActivity.class);
		assertFalse("no opponent yet", direct.findViewById(R.id.new_challenge_play_button).isEnabled());

		click(direct, R.id.choose_opponent_button);
		HighscoresActivity highscores = open(shadowOf(direct).getNextStartedActivity(), HighscoresActivity.class);
		click(highscores, R.id.marathon);
		ListView list = (ListView) highscores.findViewById(R.id.list_view);
		// Tapping the player's own row shows the self-challenge error and starts no screen.
		tap(list, 1);
		assertEquals(highscores.getString(R.string.error_message_self_challenge), lastDialogMessage());
		assertNull(shadowOf(highscores).getNextStartedActivity());
		tap(list, 0);
		direct = open(shadowOf(highscores).getNextStartedActivity(), DirectChallengeActivity.class);
		assertEquals("Challenge Bob: play a game, then Bob plays to beat your score.", text(direct, R.id.challenge_info));
		((SeekBar) direct.findViewById(R.id.new_challenge_stake_slider)).setProgress(1);
		click(direct, R.id.new_challenge_play_button);

		Challenge c = ScoreloopManager.getCurrentChallenge();
		assertEquals(50, c.getStake().getAmount());
		assertEquals(bob, c.getContestant());
		assertChallengeGame(1);
		assertTrue(direct.isFinishing());
		// Starting the game finishes every screen opened along the way.
		assertTrue(highscores.isFinishing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aStakeAboveTheBalanceCannotBePlayed() {
		// This leaves 1000 - 800 = 200 coins, enough for the 100-coin stake at position 2 but, as
		// the test expects, not for position 3.
		lose(800);
		ChallengesActivity screen = challenges().get();
		tap(tab(screen, 2), 0);
		OpenChallengeActivity open = open(shadowOf(screen).getNextStartedActivity(), OpenChallengeActivity.class);
		SeekBar stakes = (SeekBar) open.findViewById(R.id.new_challenge_stake_slider);
		stakes.setProgress(2);
		assertTrue(open.findViewById(R.id.new_challenge_play_button).isEnabled());
		assertEquals(View.INVISIBLE, open.findViewById(R.id.new_challenge_balance_too_low).getVisibility());
		stakes.setProgress(3);
		assertFalse(open.findViewById(R.id.new_challenge_play_button).isEnabled());
		assertEquals(View.VISIBLE, open.findViewById(R.id.new_challenge_balance_too_low).getVisibility());
	}
}
