/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): submits a
 * score to the session's store.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoreController extends RequestController {

	public ScoreController(final RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(final Score score) {
		Session.getCurrentSession().addScore(score.getUser(), score.getMode(), score.getResult());
		respond();
	}
}
