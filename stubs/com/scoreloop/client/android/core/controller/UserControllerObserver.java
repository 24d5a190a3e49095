/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): told how a
 * UserController's request went, including the refusals of a user update.
 */
package com.scoreloop.client.android.core.controller;

public interface UserControllerObserver extends RequestControllerObserver {

	void onEmailAlreadyTaken(UserController aUserController);

	void onEmailInvalidFormat(UserController aUserController);

	void onUsernameAlreadyTaken(UserController aUserController);
}
