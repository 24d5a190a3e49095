package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

/**
 * Submits the score of the game just played (extras GAME_RESULT and GAME_MODE) for the signed-in
 * user, to the current challenge if there is one, else to the leaderboard, and shows what came back.
 */
public class GameResultActivity extends BaseActivity {
	static final String KEY_MODE = "GAME_MODE";
	/**
	 * Extra names the game side must use when it starts this screen.
	 */
	static final String KEY_RESULT = "GAME_RESULT";

	private class ScoreSubmitObserver implements RequestControllerObserver {

		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			if (!isRequestCancellation(anException)) {
				// A failure is shown in the same views as a success, only with the failure text.
				showResult(R.id.normal_controls, R.id.submitted_score, getString(R.string.score_submit_failed));
			}
		}

		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			// result was set in onCreate, before any request could answer.
			showResult(R.id.normal_controls, R.id.submitted_score, getString(R.string.submitted_score_label) + ": " + result);
		}
	}

	private class ChallengeSubmitObserver extends ChallengeGenericObserver {

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			if (!isRequestCancellation(anException)) {
				showResult(R.id.normal_controls, R.id.submitted_score, getString(R.string.error_message_challenge_upload));
			}
		}

		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			// The score is in, so the challenge is no longer current and the next score goes to the leaderboard.
			ScoreloopManager.resetCurrentChallenge();
			if (challenge.isComplete()) {
				// Both scores are in: the outcome, and the stake moved to the winner.
				final boolean won = Session.getCurrentSession().getUser().equals(challenge.getWinner());
				showResult(R.id.challenge2_controls, R.id.won_lost, String.format(getString(R.string.challenge_won_lost_format), getString(won ? R.string.won : R.string.lost)));
				((TextView) findViewById(R.id.score_results)).setText(String.format(getString(R.string.challenge_score_result_format),
						challenge.getContender().getLogin(), challenge.getContenderScore().getResult().intValue(),
						challenge.getContestant().getLogin(), challenge.getContestantScore().getResult().intValue()));
				((TextView) findViewById(R.id.price)).setText(String.format(getString(won ? R.string.challenge_stake_won_format : R.string.challenge_stake_lost_format),
						formatMoney(challenge.getStake()), formatMoney(Session.getCurrentSession().getBalance())));
			} else {
				// The contender has played: the challenge now waits for its contestant, or for anyone.
				showResult(R.id.challenge1_controls, R.id.submitted_challenge_score, String.format(getString(R.string.submitted_challenge_score_label), result));
				((TextView) findViewById(R.id.TextView02)).setText(String.format(getString(R.string.submitted_challenge_score_info),
						challenge.getContestant() == null ? getString(R.string.challenge_anyone) : challenge.getContestant().getLogin()));
			}
		}
	}

	/**
	 * 0 when the starting intent carries no GAME_RESULT.
	 */
	private int result;

	private Challenge challenge;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_game_result);

		final View.OnClickListener close = new View.OnClickListener() {
			public void onClick(final View aView) {
				// OK and Back both just close the screen; nothing is resubmitted.
				finish();
			}
		};
		Button okButton = (Button) findViewById(R.id.game_result_ok_button);
		okButton.setOnClickListener(close);
		Button backButton = (Button) findViewById(R.id.game_result_back_button);
		backButton.setOnClickListener(close);

		// Submitted as CSLSubmitScore.SubmitScoreToScoreloop does it.
		result = getIntent().getIntExtra(KEY_RESULT, 0);
		// The result goes in as a double; a missing GAME_MODE means mode 0.
		Score score = new Score(Double.valueOf(result), null, Session.getCurrentSession().getUser());
		score.setMode(getIntent().getIntExtra(KEY_MODE, 0));
		if (ScoreloopManager.hasCurrentChallenge()) {
			challenge = ScoreloopManager.getCurrentChallenge();
			// The contender's score when the challenge is new, the contestant's once it is accepted.
			if (challenge.isCreated())
				challenge.setContenderScore(score);
			if (challenge.isAccepted())
				challenge.setContestantScore(score);
			// The controller sends the challenge as changed above, with the new score in place.
			final ChallengeController controller = new ChallengeController(new ChallengeSubmitObserver());
			controller.setChallenge(challenge);
			controller.submitChallenge();
		} else {
			final ScoreController controller = new ScoreController(new ScoreSubmitObserver());
			controller.submitScore(score);
		}
		// Shown after the request starts; each observer outcome hides it.
		showProgressIndicator();
	}

	// Shows one group of result views with its message.
	private void showResult(final int controlsId, final int textId, final String text) {
		// The result groups stay hidden until an answer comes, and each outcome shows only its own
		// group.
		findViewById(controlsId).setVisibility(View.VISIBLE);
		((TextView) findViewById(textId)).setText(text);
	}
}
