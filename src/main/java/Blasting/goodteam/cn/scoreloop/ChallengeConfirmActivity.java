/*
 * Shows the current Scoreloop challenge and lets the player accept or reject it. Each time the
 * activity starts, it registers with ScreenManager, reads the challenge from ScoreloopManager,
 * fills the summary text and requests the contender's details, whose response fills the opponent
 * line. Accept and reject both send the challenge through a ChallengeController with the same
 * observer. When the response finds the challenge accepted, the play mode is copied from the
 * challenge, the game is started, and every other registered screen is popped before this one
 * finishes.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;

public class ChallengeConfirmActivity extends BaseActivity {

	private class ChallengeUpdateObserver extends ChallengeGenericObserver {

		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			// Only an accepted challenge starts the game. After a reject response the screen
			// closes.
			if (ScoreloopManager.getCurrentChallenge().isAccepted()) {
				// Only the Competition and Marathon modes are copied; any other challenge mode
				// leaves pmCurrentPalyModle unchanged.
				if(ScoreloopManager.getCurrentChallenge().getMode()==GameData.PlayModle_Competition)
					GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
				else if(ScoreloopManager.getCurrentChallenge().getMode()==GameData.PlayModle_Marathon)
					GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon;
				
				CScoreLoopManager.StartGameForChallenge();
				// Pops every registered screen except this one, which then closes itself, so none
				// of them stay open.
				ScreenManager.getScreenManager().popAllActivityExceptOne(ChallengeConfirmActivity.this);
				finish();
			} else {
				finish();
			}
		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			// Both buttons are hidden on any failure, so after an error the player can only go
			// back.
			rejectButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
			if (isRequestCancellation(anException)) {
			}
		}
	}
	
	private class UserDetailObserver extends UserGenericObserver {

		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			// The winning probability is scaled by 100 for display, so 0.35 becomes 35.
			final String opponentInfo = String.format(getString(R.string.challenge_opponent_format),
												((UserController)aRequestController).getUser().getDetail().getWinningProbability() * 100,
												((UserController)aRequestController).getUser().getDetail().getChallengesWon(),
												((UserController)aRequestController).getUser().getDetail().getChallengesLost());
			final TextView opponentInfoText = (TextView) findViewById(R.id.opponent_info);
			opponentInfoText.setText(opponentInfo);
		}

	}
	
	private Button acceptButton;

	private Button rejectButton;

	/**
	 * Set in onStart from ScoreloopManager and used by both button handlers.
	 */
	private Challenge challenge;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sl_challenge_confirm);

        acceptButton = (Button) findViewById(R.id.accept_button);
		// The progress indicator is shown after the request starts and is hidden by either
		// observer callback.
		acceptButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				final ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
				controller.setChallenge(challenge);
				controller.acceptChallenge();
				showProgressIndicator("You will accept this challenge...");
			}
		});
		rejectButton = (Button) findViewById(R.id.reject_button);
		rejectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				final ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
				controller.setChallenge(challenge);
				controller.rejectChallenge();
				showProgressIndicator("You will reject this challenge...");
			}
		});
		
		Button pResume = (Button) findViewById(R.id.btn_sl_back);
		pResume.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    ScreenManager.getScreenManager().pushActivity(this);

	    
	    // Read on each start, so a challenge that changed while this screen was stopped is shown
	    // when it returns.
	    challenge = ScoreloopManager.getCurrentChallenge();

	    Score contenderScore = challenge.getContenderScore();//挑战者
	    if(contenderScore!=null)
	    {
	        System.out.println("s1 "+contenderScore.getResult());
	    }
	    else
	    {
	    	System.out.println("s1 null");
	    }
	    // Missing skills and a missing contender score show as "---". The contender login fills
	    // three slots of the format, so the challenge must have a contender.
	    final String info = String.format(getString(R.string.challenge_confirmation_format),
	                                    challenge.getContender().getLogin(),
	                                    formatMoney(challenge.getStake()),
	                                    DEFAULT_DATE_FORMAT.format(challenge.getCreatedAt()),
	                                    isEmpty(challenge.getContestantSkill()) ? "---" : challenge.getContestantSkill(),
	                                    challenge.getContender().getLogin(),
	                                    isEmpty(challenge.getContenderSkill()) ? "---" : challenge.getContenderSkill(),
	                                    challenge.getContender().getLogin(),
	                                    (contenderScore == null || isEmpty(contenderScore.getResult())) ? "---" : contenderScore.getResult());
	    final TextView challengeInfo = (TextView) findViewById(R.id.challenge_info);
	    challengeInfo.setText(info);

	    // Reject is offered only for a challenge assigned to a player; accept stays available
	    // either way.
	    if (!challenge.isAssigned()) {
	    	rejectButton.setVisibility(View.GONE);
	    }
	    // The progress indicator shown below is hidden by UserDetailObserver once the details
	    // arrive.
	    final UserController controller = new UserController(new UserDetailObserver());
	    controller.setUser(challenge.getContender());
	    controller.requestUserDetail();
	    showProgressIndicator("Loading opponent info...");
	}

	@Override

	public boolean onKeyDown(final int aKeyCode, final KeyEvent aEvent) {
		// Back closes the screen and is reported as consumed; other keys go to the base class.
		boolean consumed = true;
	    switch (aKeyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            finish();
	            break;
	        default:
	            consumed = super.onKeyDown(aKeyCode, aEvent);
	    }
	    return consumed;
	}
	
	@Override
	public void onDestroy()
	{
	    System.gc();
	    super.onDestroy();
	}
}
