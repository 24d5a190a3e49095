/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): posts a
 * message of the session's user. The messages are kept in memory in this process, with the session
 * they were posted in (a new session starts with none); an empty message is refused.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MessageController extends RequestController {

	private static final Map<Session, List<String>> messages = new WeakHashMap<Session, List<String>>();

	public MessageController(final RequestControllerObserver observer) {
		super(observer);
	}

	public void postMessage(final String text) {
		if (text.trim().length() == 0) {
			fail(new IllegalArgumentException("the message is empty"));
			return;
		}
		final Session session = Session.getCurrentSession();
		if (!messages.containsKey(session)) {
			messages.put(session, new ArrayList<String>());
		}
		messages.get(session).add(session.getUser().getLogin() + ": " + text);
		respond();
	}

	/** The messages posted in the current session, oldest first, each as "login: text" (for tests). */
	public static List<String> getMessages() {
		final List<String> posted = messages.get(Session.getCurrentSession());
		return posted == null ? Collections.<String>emptyList() : Collections.unmodifiableList(posted);
	}
}
