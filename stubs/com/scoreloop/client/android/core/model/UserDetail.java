/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): a
 * player's challenge record, counted from the completed challenges in the session's store.
 */
package com.scoreloop.client.android.core.model;

public class UserDetail {

	private int challengesWon;
	private int challengesLost;

	UserDetail(final User user) {
		for (final Challenge challenge : Session.getCurrentSession().getChallenges()) {
			if (challenge.isComplete() && (user.equals(challenge.getContender()) || user.equals(challenge.getContestant()))) {
				if (user.equals(challenge.getWinner())) {
					challengesWon++;
				} else {
					challengesLost++;
				}
			}
		}
	}

	public int getChallengesWon() {
		return challengesWon;
	}

	public int getChallengesLost() {
		return challengesLost;
	}

	/** The share of completed challenges won, 0 to 1; 0 with none completed. */
	public double getWinningProbability() {
		final int played = challengesWon + challengesLost;
		return played == 0 ? 0 : (double) challengesWon / played;
	}
}
