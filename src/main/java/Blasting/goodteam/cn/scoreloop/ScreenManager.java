package Blasting.goodteam.cn.scoreloop;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the leaderboard screens that are open, so that they can all be closed when a challenge game
 * starts and the game screen is to show. Screens register on every onStart.
 */
public class ScreenManager {

	private static ScreenManager screenManager;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ScreenManager getScreenManager() {
		if (screenManager == null) {
			// Created on first use and kept for the process's life.
			screenManager = new ScreenManager();
		}
		return screenManager;
	}

	public void pushActivity(final Activity activity) {
		// Screens that have finished since they registered are dropped.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		// onStart runs on every return to a screen, so a screen already listed is not added twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * Finishes every registered screen but the one given; the caller finishes that one itself.
	 */
	public void popAllActivityExceptOne(final Activity activity) {
		for (final Activity a : activities) {
			if (a != activity) {
				a.finish();
			}
		}
		// The kept screen is dropped too; it registers again on its next onStart.
		activities.clear();
	}
}
