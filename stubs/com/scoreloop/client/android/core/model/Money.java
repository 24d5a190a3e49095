/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): an amount
 * of the service's coins, as balances and challenge stakes are counted.
 */
package com.scoreloop.client.android.core.model;

public class Money implements Comparable<Money> {

	private final long amount;

	public Money(final long amount) {
		this.amount = amount;
	}

	public long getAmount() {
		return amount;
	}

	public int compareTo(final Money other) {
		return Long.compare(amount, other.amount);
	}
}
