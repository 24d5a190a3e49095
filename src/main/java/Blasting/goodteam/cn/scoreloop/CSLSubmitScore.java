/*
 * Submits a score to Scoreloop and reports the outcome through dialogs on the root activity.
 * SubmitScoreToScoreloop builds one Score for the current session user. When a challenge is
 * current, it attaches that score to the challenge and submits it with a ChallengeController;
 * otherwise it sends the score with a ScoreController. Both paths show the progress dialog right
 * after the request starts. The observers then dismiss that dialog and show either the success or
 * the error dialog, so root must be set before any submission.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.Blasting_2;

import android.app.ProgressDialog;
import android.content.Context;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class CSLSubmitScore {
	Context context;
	ProgressDialog loading;
	public Blasting_2 root = null;

	private class ScoreSubmitObserver implements RequestControllerObserver {
		/**
		 * The progress dialog is dismissed first. A cancelled request then gets the cancelled
		 * dialog from isRequestCancellation, and any other failure, including a null exception,
		 * gets the error dialog.
		 */
		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			root.dismissDialog(DIALOG_ID_SUBMITPROGRESS);
			if(isRequestCancellation(anException)){

			}else{
				root.showDialog(DIALOG_ID_SUB_ERROR);
			}
		}

		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			root.dismissDialog(DIALOG_ID_SUBMITPROGRESS);
			root.showDialog(DIALOG_ID_SUB_SUCCESS);
		}
	}
	
	/**
	 * Dialog ids passed to showDialog and dismissDialog on root.
	 */
	public final static int DIALOG_ID_SUBMITPROGRESS = 1;
	public final static int DIALOG_ID_SUB_SUCCESS = 3;
	public final static int DIALOG_REQUEST_CANCELLED = 0;
	public final static int DIALOG_ID_SUB_ERROR = 2;
	// 请求被取消时显示提示对话框
	boolean isRequestCancellation(final Exception e) {
		boolean bRet = false;
		// instanceof is false for null, so the null passed by ChallengeSubmitObserver's refusal
		// callbacks makes this return false and leads to the error dialog.
		if (e instanceof RequestCancelledException) {
			root.showDialog(DIALOG_REQUEST_CANCELLED);
			bRet = true;
		}
		return bRet;
	}
	
	//向排行榜提交
	public void SubmitScoreToScoreloop(int aScore, int aGameMode) {
		
		Score score = new Score(Double.valueOf(aScore),
				null, Session.getCurrentSession().getUser());
		score.setMode(aGameMode);
		// The score becomes the contender score when the challenge is created and the contestant
		// score when it is accepted. Both checks run independently, so a challenge reporting both
		// states gets the score in both places.
		if (ScoreloopManager.hasCurrentChallenge()){
			Challenge currentChallenge = ScoreloopManager.getCurrentChallenge();
			if(currentChallenge.isCreated())
				currentChallenge.setContenderScore(score);
			if(currentChallenge.isAccepted())
				currentChallenge.setContestantScore(score);
		    ChallengeController tempController = new ChallengeController(new ChallengeSubmitObserver());
		    tempController.setChallenge(currentChallenge);
		    tempController.submitChallenge();
		    
			// Dismissed by ChallengeSubmitObserver.
			root.showDialog(DIALOG_ID_SUBMITPROGRESS);
		}else{
			// Without a current challenge the score goes straight to the score list for its mode.
			final ScoreController controller = new ScoreController(
					new ScoreSubmitObserver());
			controller.submitScore(score);
			root.showDialog(DIALOG_ID_SUBMITPROGRESS);
		}
	}
	
	/**
	 * Reports as ScoreSubmitObserver does; a refusal is reported as a failure.
	 */
	private class ChallengeSubmitObserver extends ScoreSubmitObserver implements ChallengeControllerObserver {

	    @Override
	    public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
	    	super.requestControllerDidFail(aRequestController, anException);
	    }

	    @Override
	    public void requestControllerDidReceiveResponse(RequestController aRequestController) {
	    	super.requestControllerDidReceiveResponse(aRequestController);
	    }

	    @Override
	    public void onInsufficientBalance(ChallengeController aChallengeController) {
	    	// Passing null as the exception routes a refusal to the error dialog, the same as a
	    	// failed request.
	    	super.requestControllerDidFail(aChallengeController, null);
	    }

	    @Override
	    public void onCannotAcceptChallenge(ChallengeController aChallengeController) {
	    	super.requestControllerDidFail(aChallengeController, null);
	    }

	    @Override
	    public void onCannotRejectChallenge(ChallengeController aChallengeController) {
	    	super.requestControllerDidFail(aChallengeController, null);
	    }
	}
}
