/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): sends a
 * player's data to the session's store (updateUser; the first update signs the session in) and
 * asks for a player's challenge record (requestUserDetail). An update is refused when the e-mail
 * address is not one, or when another stored player has the same login or e-mail address
 * (letter case ignored). The session's user is the store's own record of him, so his setters change
 * the store at once; updateUser checks those values and reports a refusal (ProfileActivity then puts
 * the old values back).
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {

	private final UserControllerObserver observer;
	private User user;

	public UserController(final UserControllerObserver observer) {
		super(observer);
		this.observer = observer;
	}

	/** The user set, or the session's user if none is. */
	public User getUser() {
		return user != null ? user : Session.getCurrentSession().getUser();
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void requestUserDetail() {
		respond();
	}

	public void updateUser() {
		final Session session = Session.getCurrentSession();
		final User sent = getUser();
		final String email = sent.getEmailAddress();
		session.authenticate();
		if (email != null && email.length() > 0 && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			callBack(new Runnable() {
				public void run() {
					observer.onEmailInvalidFormat(UserController.this);
				}
			});
			return;
		}
		for (final User other : session.getUsers()) {
			if (other.equals(sent)) {
				continue;
			}
			if (other.getLogin() != null && other.getLogin().equalsIgnoreCase(sent.getLogin())) {
				callBack(new Runnable() {
					public void run() {
						observer.onUsernameAlreadyTaken(UserController.this);
					}
				});
				return;
			}
			if (email != null && email.length() > 0 && email.equalsIgnoreCase(other.getEmailAddress())) {
				callBack(new Runnable() {
					public void run() {
						observer.onEmailAlreadyTaken(UserController.this);
					}
				});
				return;
			}
		}
		respond();
	}
}
