/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): one
 * score of a player in a game mode.
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {

	private final Double result;
	private final User user;
	private int mode;
	final long createdAt = System.currentTimeMillis();

	public Score(final Double result, final Map<String, Object> context, final User user) {
		this.result = result;
		this.user = user;
	}

	public Double getResult() {
		return result;
	}

	public User getUser() {
		return user;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(final int mode) {
		this.mode = mode;
	}
}
