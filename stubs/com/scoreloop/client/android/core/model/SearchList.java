/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): a
 * high score list to show, all scores or only the recent ones. The session offers them
 * (Session.getScoreSearchLists); toString gives the name a list view shows.
 */
package com.scoreloop.client.android.core.model;

public class SearchList {

	private final String name;
	private final long maxAgeMillis;	// 0: scores of any age

	SearchList(final String name, final long maxAgeMillis) {
		this.name = name;
		this.maxAgeMillis = maxAgeMillis;
	}

	boolean contains(final Score score) {
		return maxAgeMillis == 0 || System.currentTimeMillis() - score.createdAt <= maxAgeMillis;
	}

	@Override
	public String toString() {
		return name;
	}
}
