/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): told how a
 * ChallengeController's request went, including its refusals.
 */
package com.scoreloop.client.android.core.controller;

public interface ChallengeControllerObserver extends RequestControllerObserver {

	void onInsufficientBalance(ChallengeController aChallengeController);

	void onCannotAcceptChallenge(ChallengeController aChallengeController);

	void onCannotRejectChallenge(ChallengeController aChallengeController);
}
