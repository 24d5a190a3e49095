/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): loads
 * lists of challenges for the session's user from the session's in-memory store: the ones he may
 * accept (open challenges of other players and those assigned to him), or his history (every
 * challenge he made or took part in, newest first).
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ChallengesController extends RequestController {

	private List<Challenge> challenges = new ArrayList<Challenge>();

	public ChallengesController(final RequestControllerObserver observer) {
		super(observer);
	}

	public void loadOpenChallenges() {
		final User user = Session.getCurrentSession().getUser();
		challenges = new ArrayList<Challenge>();
		for (final Challenge challenge : Session.getCurrentSession().getChallenges()) {
			if ((challenge.isOpen() && !user.equals(challenge.getContender())) || (challenge.isAssigned() && user.equals(challenge.getContestant()))) {
				challenges.add(challenge);
			}
		}
		respond();
	}

	public void loadChallengeHistory() {
		final User user = Session.getCurrentSession().getUser();
		challenges = new ArrayList<Challenge>();
		for (final Challenge challenge : Session.getCurrentSession().getChallenges()) {
			if (user.equals(challenge.getContender()) || user.equals(challenge.getContestant())) {
				challenges.add(0, challenge);
			}
		}
		respond();
	}

	public List<Challenge> getChallenges() {
		return challenges;
	}
}
