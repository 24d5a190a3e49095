/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): the failure
 * of a request that was cancelled.
 */
package com.scoreloop.client.android.core.controller;

public class RequestCancelledException extends Exception {

	public RequestCancelledException() {
		super("request cancelled");
	}
}
