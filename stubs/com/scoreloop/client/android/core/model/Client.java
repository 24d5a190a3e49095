/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): the
 * game's client of the service. Each new client starts a new session, with an empty store, in this
 * process (so a test may start clean with new Client(context, id, secret, null)).
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

public class Client {

	private Range gameModes;

	public Client(final Context context, final String gameId, final String gameSecret, final Object observer) {
		Session.currentSession = new Session();
	}

	public void setGameModes(final Range gameModes) {
		this.gameModes = gameModes;
	}
}
