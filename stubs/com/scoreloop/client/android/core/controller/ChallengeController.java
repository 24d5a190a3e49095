/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): acts on
 * one challenge for the session's user, on the session's in-memory store (see Challenge for the
 * states). submitChallenge stores a new challenge that has the contender's score (refused if the
 * stake is above the user's balance), or completes an accepted one that has the contestant's score;
 * acceptChallenge takes an open challenge of another player or one assigned to the user (refused if
 * the stake is above his balance); rejectChallenge refuses one assigned to him.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ChallengeController extends RequestController {

	private final ChallengeControllerObserver observer;
	private Challenge challenge;

	public ChallengeController(final ChallengeControllerObserver observer) {
		super(observer);
		this.observer = observer;
	}

	public Challenge getChallenge() {
		return challenge;
	}

	public void setChallenge(final Challenge challenge) {
		this.challenge = challenge;
	}

	public void submitChallenge() {
		final Session session = Session.getCurrentSession();
		if (challenge.isCreated() && challenge.getContenderScore() != null) {
			if (session.getBalance().compareTo(challenge.getStake()) < 0) {
				insufficientBalance();
				return;
			}
			session.storeChallenge(challenge);
		} else if (challenge.isAccepted() && challenge.getContestantScore() != null) {
			session.completeChallenge(challenge);
		} else {
			fail(new IllegalStateException("the challenge has no score to submit"));
			return;
		}
		respond();
	}

	public void acceptChallenge() {
		final Session session = Session.getCurrentSession();
		final User user = session.getUser();
		if (!(challenge.isOpen() && !user.equals(challenge.getContender())) && !(challenge.isAssigned() && user.equals(challenge.getContestant()))) {
			callBack(new Runnable() {
				public void run() {
					observer.onCannotAcceptChallenge(ChallengeController.this);
				}
			});
			return;
		}
		if (session.getBalance().compareTo(challenge.getStake()) < 0) {
			insufficientBalance();
			return;
		}
		session.acceptChallenge(challenge);
		respond();
	}

	public void rejectChallenge() {
		final Session session = Session.getCurrentSession();
		if (!(challenge.isAssigned() && session.getUser().equals(challenge.getContestant()))) {
			callBack(new Runnable() {
				public void run() {
					observer.onCannotRejectChallenge(ChallengeController.this);
				}
			});
			return;
		}
		session.rejectChallenge(challenge);
		respond();
	}

	private void insufficientBalance() {
		callBack(new Runnable() {
			public void run() {
				observer.onInsufficientBalance(ChallengeController.this);
			}
		});
	}
}
