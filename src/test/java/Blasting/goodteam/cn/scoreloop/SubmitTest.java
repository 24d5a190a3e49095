/*
 * Tests drive score submission through the game's Scoreloop manager, then check the session's
 * in-memory store and the screens that show the outcome. Each test starts a new game and session
 * with one rival player. A score goes to the leaderboard of the current play mode unless a
 * challenge is current, in which case it goes into that challenge. Controllers answer through the
 * main thread's message queue, so each step idles the main looper before it checks anything.
 */
package Blasting.goodteam.cn.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Blasting.goodteam.cn.Blasting_2;
import Blasting.goodteam.cn.Game;
import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.MessageController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Submitting a score as the result screens start it (GameResultActivity), on the launcher (submitScore), and posting a message. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
	/**
	 * The launcher activity; screens the manager starts are read from its started intents.
	 */
	private Blasting_2 game;
	private Session session;
	private User rival;

	@Before
	public void startWithAnEmptyStore() {
		game = Game.start();
		new Client(game, null, null, null);
		session = Session.getCurrentSession();
		// The only other player, so challenges have someone to face.
		rival = session.addPlayer("Rival", null, 1000);
	}

	/** As MarathonResult / CompetitionResult submit, in the play mode the game left; opens the screen it starts. */
	private GameResultActivity submit(int playMode, int score) {
		// Set before startSubmit, because the play mode the game left decides which leaderboard
		// takes the score, for example play mode 6 goes to list 5.
		GameData.pmCurrentPalyModle = playMode;
		GameApp.scoreloop.startSubmit(score);
		GameResultActivity screen = Game.open(shadowOf(game).getNextStartedActivity(), GameResultActivity.class);
		// Runs the controller's posted response; until then the progress dialog is still showing,
		// and the next line would fail.
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(screen).getDialogById(BaseActivity.DIALOG_PROGRESS).isShowing());
		return screen;
	}

	/**
	 * Reads a TextView's text as a String, for comparing with expected labels.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A challenge of contender, with his score if he has played. */
	private static Challenge challenge(User contender, User contestant, Double contenderResult) {
		Challenge challenge = new Challenge(new Money(100));
		challenge.setContender(contender);
		challenge.setContestant(contestant);
		challenge.setMode(1);
		if (contenderResult != null) {
			challenge.setContenderScore(new Score(contenderResult, null, contender));
		}
		return challenge;
	}

	@Test
	public void gameOverSubmitsTheScoreItShowsReplayAndBackClose() {
		// The fixed game-over intent carries a current score of 9999 and a best score of 8888.
		GameOverActivity over = Game.open(CScoreLoopManager.Intent_GameOver, GameOverActivity.class);
		assertEquals("9999", text(over, R.id.game_over_current_score));
		assertEquals("8888", text(over, R.id.game_over_best_score));
		over.findViewById(R.id.game_over_submit_button).performClick();
		Intent result = shadowOf(over).getNextStartedActivity();
		assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
		// A default of -1 makes a missing extra fail the check rather than pass as 0.
		assertEquals(9999, result.getIntExtra("GAME_RESULT", -1));
		assertEquals(0, result.getIntExtra("GAME_MODE", -1));
		assertTrue(over.isFinishing());
		// A new screen for each button, because the one before is already finishing.
		for (int button : new int[] { R.id.game_over_replay_button, R.id.game_over_back_button }) {
			over = Game.open(CScoreLoopManager.Intent_GameOver, GameOverActivity.class);
			over.findViewById(button).performClick();
			assertTrue(over.isFinishing());
		}
	}

	@Test
	public void newBestsGoToTheirModesListsAndShow() {
		// The rival's 900 is below 1200, so the player's score ranks first, at index 0 of the
		// mode-1 list.
		session.addScore(rival, 1, 900);
		GameResultActivity screen = submit(1, 1200);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.normal_controls).getVisibility());
		assertEquals(screen.getString(R.string.submitted_score_label) + ": 1200", text(screen, R.id.submitted_score));
		assertEquals(session.getUser(), session.getScores(1, null).get(0).getUser());
		assertEquals(1200, session.getScores(1, null).get(0).getResult().intValue());
		screen.findViewById(R.id.game_result_ok_button).performClick();
		assertTrue(screen.isFinishing());

		// competition, the first game after Continue (play mode 6)
		screen = submit(6, 700);
		assertEquals(screen.getString(R.string.submitted_score_label) + ": 700", text(screen, R.id.submitted_score));
		// Play mode 6 lands in list 5 and leaves list 0 empty.
		assertEquals(700, session.getScores(5, null).get(0).getResult().intValue());
		assertTrue(session.getScores(0, null).isEmpty());
	}

	@Test
	public void challengeScoresGoToTheChallengeThenTheNextScoreToTheLeaderboard() {
		// the player's own direct challenge (as DirectChallengeActivity makes it): his score is the contender's
		Challenge mine = challenge(session.getUser(), rival, null);
		// With a challenge current, the score fills the challenge and not the leaderboard.
		ScoreloopManager.setCurrentChallenge(mine);
		GameResultActivity screen = submit(1, 600);
		assertEquals(600, mine.getContenderScore().getResult().intValue());
		// It becomes assigned, not open, because it names the rival as contestant.
		assertTrue(mine.isAssigned());
		assertEquals(screen.getString(R.string.submitted_challenge_score_label, 600), text(screen, R.id.submitted_challenge_score));
		assertEquals(screen.getString(R.string.submitted_challenge_score_info, "Rival"), text(screen, R.id.TextView02));

		// the rival's challenge, accepted: once the player's score is in, the higher score takes the stake
		Challenge theirs = challenge(rival, null, 500.0);
		// Stored and then accepted by the player, so the submitted score can complete it as the
		// contestant's.
		session.storeChallenge(theirs);
		session.acceptChallenge(theirs);
		ScoreloopManager.setCurrentChallenge(theirs);
		// 800 beats the rival's 500, so the player takes the 100 stake: his balance goes from 1000
		// to 1100 and the rival's lost count becomes 1.
		screen = submit(1, 800);
		assertTrue(theirs.isComplete());
		assertEquals(800, theirs.getContestantScore().getResult().intValue());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.challenge2_controls).getVisibility());
		assertEquals("You won the challenge!", text(screen, R.id.won_lost));
		assertEquals("Rival scored 500, Player scored 800.", text(screen, R.id.score_results));
		assertEquals("You won 100 coins. Your balance is 1100 coins.", text(screen, R.id.price));
		assertEquals(1100, session.getBalance().getAmount());
		assertEquals(1, rival.getDetail().getChallengesLost());
		// The challenge score is not also added to the leaderboard.
		assertTrue(session.getScores(1, null).isEmpty());

		// After the challenge completes, a plain score reaches the leaderboard again.
		submit(1, 300);
		assertEquals(300, session.getScores(1, null).get(0).getResult().intValue());
	}

	@Test
	public void aFailedSubmissionShowsItsError() {
		// an open challenge picked on the challenges screen but not accepted stays current; it takes no score
		Challenge open = challenge(rival, null, 400.0);
		session.storeChallenge(open);
		ScoreloopManager.setCurrentChallenge(open);
		// ChallengeController.submitChallenge accepts only a created challenge with a contender
		// score or an accepted one with a contestant score; an open one fails, so the error text
		// replaces the score.
		GameResultActivity screen = submit(1, 900);
		assertEquals(screen.getString(R.string.error_message_challenge_upload), text(screen, R.id.submitted_score));
		assertTrue(session.getScores(1, null).isEmpty());
		screen.findViewById(R.id.game_result_back_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void submitScoreShowsProgressThenSuccessOrErrorOnTheLauncher() {
		ShadowActivity launcher = shadowOf(game);
		GameApp.scoreloop.submitScore(1500, 1);
		// The progress dialog (id 1) shows at once, because the response is only posted to the
		// looper.
		assertTrue(launcher.getDialogById(1).isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(launcher.getDialogById(1).isShowing());
		// Dialog 3 appears after a success; dialog 2 appears after a failure.
		assertTrue(launcher.getDialogById(3).isShowing());
		assertEquals(1500, session.getScores(1, null).get(0).getResult().intValue());
		// Answers the dialog before the next submission checks the dialogs again.
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);

		// the challenge route: the player's new challenge takes the score
		Challenge mine = challenge(session.getUser(), rival, null);
		ScoreloopManager.setCurrentChallenge(mine);
		GameApp.scoreloop.submitScore(700, 1);
		assertTrue(launcher.getDialogById(1).isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(launcher.getDialogById(1).isShowing());
		assertTrue(launcher.getDialogById(3).isShowing());
		assertEquals(700, mine.getContenderScore().getResult().intValue());
		Game.clickDialog(DialogInterface.BUTTON_POSITIVE);

		// still current, the stored challenge takes no second score
		GameApp.scoreloop.submitScore(800, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(launcher.getDialogById(1).isShowing());
		assertFalse(launcher.getDialogById(3).isShowing());
		assertTrue(launcher.getDialogById(2).isShowing());
		assertEquals(700, mine.getContenderScore().getResult().intValue());
	}

	@Test
	public void aPostedMessageIsAcceptedAndReported() {
		GameApp.scoreloop.startPostMsg();
		PostMessageActivity screen = Game.open(shadowOf(game).getNextStartedActivity(), PostMessageActivity.class);
		((EditText) screen.findViewById(R.id.message_text)).setText("beat my 1200!");
		screen.findViewById(R.id.post_message_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.message_post_ok), text(screen, R.id.post_status));
		// Posted messages are kept as "login: text" under the current session.
		assertEquals(Arrays.asList("Player: beat my 1200!"), MessageController.getMessages());

		((EditText) screen.findViewById(R.id.message_text)).setText(" ");
		screen.findViewById(R.id.post_message_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.message_post_failed), text(screen, R.id.post_status));
		assertEquals(1, MessageController.getMessages().size());
	}
}
