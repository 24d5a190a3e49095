/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): the base of
 * the controllers, which send requests to the service (here: do them at once on the session's
 * in-memory store) and tell their observer the outcome.
 *
 * The observer is called back from the main thread's message queue, after the code that made the
 * request has run on (the game's screens show their progress indicator after making a request and
 * hide it in the callback). Robolectric runs the callback when the main looper idles.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController {

	private final RequestControllerObserver observer;

	protected RequestController(final RequestControllerObserver observer) {
		this.observer = observer;
	}

	/** Runs a callback to the observer from the main thread's message queue. */
	protected final void callBack(final Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	protected final void respond() {
		callBack(new Runnable() {
			public void run() {
				observer.requestControllerDidReceiveResponse(RequestController.this);
			}
		});
	}

	protected final void fail(final Exception exception) {
		callBack(new Runnable() {
			public void run() {
				observer.requestControllerDidFail(RequestController.this, exception);
			}
		});
	}
}
