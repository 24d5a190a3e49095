/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): told when a
 * controller's request has been answered or has failed.
 */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {

	void requestControllerDidFail(RequestController aRequestController, Exception anException);

	void requestControllerDidReceiveResponse(RequestController aRequestController);
}
