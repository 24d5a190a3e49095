/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): a range
 * of positions, given as its first position and its length.
 */
package com.scoreloop.client.android.core.model;

public class Range {

	private final int location;
	private final int length;

	public Range(final int location, final int length) {
		this.location = location;
		this.length = length;
	}

	public int getLocation() {
		return location;
	}

	public int getLength() {
		return length;
	}
}
