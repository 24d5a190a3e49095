/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): the
 * signed-in player's session, and with it the service's store, kept in memory in this process: the
 * players (the session's own user first), their scores per mode, and the challenges.
 *
 * The game calls getCurrentSession, getUser, get/setChallenge, isAuthenticated, getBalance and
 * getChallengeStakes. The controllers (package controller) do their work through the store methods
 * below. Tests add other players and their scores with addPlayer and addScore, and challenges of
 * other players with storeChallenge.
 */
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Session {

	static Session currentSession;

	private final List<User> users = new ArrayList<User>();
	private final List<Score> scores = new ArrayList<Score>();
	private final List<Challenge> challenges = new ArrayList<Challenge>();
	private final List<Money> challengeStakes = Arrays.asList(new Money(10), new Money(50), new Money(100), new Money(250), new Money(500));
	private final List<SearchList> searchLists = Arrays.asList(new SearchList("All time", 0), new SearchList("Last 24 hours", 24 * 60 * 60 * 1000L));
	private final User user;
	private Challenge challenge;
	private boolean authenticated;

	Session() {
		user = addPlayer("Player", null, 1000);
	}

	public static Session getCurrentSession() {
		if (currentSession == null) {
			currentSession = new Session();
		}
		return currentSession;
	}

	public User getUser() {
		return user;
	}

	public Challenge getChallenge() {
		return challenge;
	}

	public void setChallenge(final Challenge challenge) {
		this.challenge = challenge;
	}

	/** True once the session's user has been sent to the service (UserController.updateUser). */
	public boolean isAuthenticated() {
		return authenticated;
	}

	public Money getBalance() {
		return new Money(user.balance);
	}

	/** The stakes a new challenge may have, lowest first. */
	public List<Money> getChallengeStakes() {
		return challengeStakes;
	}

	/** The high score lists a ScoresController may show (ScoresController.setSearchList). */
	public List<SearchList> getScoreSearchLists() {
		return searchLists;
	}

	// The store.

	/** Adds a player to the store (for tests: another player) and returns him. */
	public User addPlayer(final String login, final String emailAddress, final long balance) {
		final User player = new User(login, emailAddress, balance);
		users.add(player);
		return player;
	}

	/** Adds a score of a player in a mode to the store (ScoreController.submitScore; for tests: another player's score). */
	public Score addScore(final User player, final int mode, final double result) {
		final Score score = new Score(result, null, player);
		score.setMode(mode);
		scores.add(score);
		return score;
	}

	public List<User> getUsers() {
		return Collections.unmodifiableList(users);
	}

	/** The best score of each player in a mode, best first, from the scores the search list takes (all if null). */
	public List<Score> getScores(final int mode, final SearchList searchList) {
		final List<Score> best = new ArrayList<Score>();
		final List<User> ranked = new ArrayList<User>();
		final List<Score> sorted = new ArrayList<Score>(scores);
		Collections.sort(sorted, new Comparator<Score>() {
			public int compare(final Score a, final Score b) {
				return Double.compare(b.getResult(), a.getResult());
			}
		});
		for (final Score score : sorted) {
			if (score.getMode() == mode && (searchList == null || searchList.contains(score)) && !ranked.contains(score.getUser())) {
				ranked.add(score.getUser());
				best.add(score);
			}
		}
		return best;
	}

	/** Every stored challenge, oldest first. */
	public List<Challenge> getChallenges() {
		return Collections.unmodifiableList(challenges);
	}

	public void authenticate() {
		authenticated = true;
	}

	/** Stores a challenge its contender has played: open, or assigned if it has a contestant. */
	public void storeChallenge(final Challenge aChallenge) {
		aChallenge.status = aChallenge.getContestant() == null ? Challenge.OPEN : Challenge.ASSIGNED;
		challenges.add(aChallenge);
	}

	/** The session's user accepts an open or assigned challenge. */
	public void acceptChallenge(final Challenge aChallenge) {
		aChallenge.contestant = user;
		aChallenge.status = Challenge.ACCEPTED;
	}

	public void rejectChallenge(final Challenge aChallenge) {
		aChallenge.status = Challenge.REJECTED;
	}

	/** Completes an accepted challenge that has both scores: the winner takes the stake from the loser. */
	public void completeChallenge(final Challenge aChallenge) {
		final boolean contestantWins = aChallenge.getContestantScore().getResult() > aChallenge.getContenderScore().getResult();
		aChallenge.winner = contestantWins ? aChallenge.getContestant() : aChallenge.getContender();
		final User loser = contestantWins ? aChallenge.getContender() : aChallenge.getContestant();
		aChallenge.winner.balance += aChallenge.getStake().getAmount();
		loser.balance -= aChallenge.getStake().getAmount();
		aChallenge.status = Challenge.COMPLETE;
	}
}
