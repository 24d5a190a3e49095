/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): a bet
 * of a stake between two players on their scores in one mode. The contender makes it and plays first;
 * submitted, it is open (anyone else may accept it) or assigned (to the contestant he chose); the
 * contestant accepts or rejects it; once he has played and submitted, it is complete and the winner,
 * the one with the higher score (the contender on a tie), takes the stake from the loser.
 * The session's store moves it through these states (Session.storeChallenge and the ones after it).
 */
package com.scoreloop.client.android.core.model;

import java.util.Date;

public class Challenge {

	static final int CREATED = 0;
	static final int OPEN = 1;
	static final int ASSIGNED = 2;
	static final int ACCEPTED = 3;
	static final int REJECTED = 4;
	static final int COMPLETE = 5;

	private final Money stake;
	private final Date createdAt = new Date();
	private User contender;
	User contestant;
	User winner;
	private Score contenderScore;
	private Score contestantScore;
	private int mode;
	int status = CREATED;

	public Challenge(final Money stake) {
		this.stake = stake;
	}

	public Money getStake() {
		return stake;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public User getContender() {
		return contender;
	}

	public void setContender(final User contender) {
		this.contender = contender;
	}

	public User getContestant() {
		return contestant;
	}

	public void setContestant(final User contestant) {
		this.contestant = contestant;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(final int mode) {
		this.mode = mode;
	}

	public Score getContenderScore() {
		return contenderScore;
	}

	public void setContenderScore(final Score contenderScore) {
		this.contenderScore = contenderScore;
	}

	public Score getContestantScore() {
		return contestantScore;
	}

	public void setContestantScore(final Score contestantScore) {
		this.contestantScore = contestantScore;
	}

	/** null until the challenge is complete. */
	public User getWinner() {
		return winner;
	}

	/** The contender's share of challenges won, in percent; null if he has completed none. */
	public Integer getContenderSkill() {
		return skill(contender);
	}

	/** The contestant's share of challenges won, in percent; null if there is none yet or he has completed none. */
	public Integer getContestantSkill() {
		return skill(contestant);
	}

	private static Integer skill(final User user) {
		if (user == null) {
			return null;
		}
		final UserDetail detail = user.getDetail();
		if (detail.getChallengesWon() + detail.getChallengesLost() == 0) {
			return null;
		}
		return (int) Math.round(100 * detail.getWinningProbability());
	}

	public boolean isCreated() {
		return status == CREATED;
	}

	public boolean isOpen() {
		return status == OPEN;
	}

	public boolean isAssigned() {
		return status == ASSIGNED;
	}

	public boolean isAccepted() {
		return status == ACCEPTED;
	}

	public boolean isRejected() {
		return status == REJECTED;
	}

	public boolean isComplete() {
		return status == COMPLETE;
	}
}
