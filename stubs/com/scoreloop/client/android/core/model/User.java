/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): a
 * player of the service. Players are made by the session (its own user, and Session.addPlayer);
 * two users are equal only if they are the same player.
 */
package com.scoreloop.client.android.core.model;

public class User {

	private String login;
	private String emailAddress;
	long balance;

	User(final String login, final String emailAddress, final long balance) {
		this.login = login;
		this.emailAddress = emailAddress;
		this.balance = balance;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(final String login) {
		this.login = login;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(final String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/** The player's challenge record, counted from the completed challenges in the store. */
	public UserDetail getDetail() {
		return new UserDetail(this);
	}
}
