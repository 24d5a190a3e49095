/*
 * Stand-in for the Scoreloop SDK (a leaderboard, challenge and sign-in service that is gone): loads a
 * range of a high score list (Range: first position, length) from the session's store: the best
 * score of each player in the mode set, best first, from the scores the search list set takes (all
 * if none is set). The range starts as the first 25 positions.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {

	private int mode;
	private SearchList searchList;
	private Range range = new Range(0, 25);
	private Range loadedRange;
	private List<Score> scores = new ArrayList<Score>();
	private int scoreCount;

	public ScoresController(final RequestControllerObserver observer) {
		super(observer);
	}

	public int getMode() {
		return mode;
	}

	public void setMode(final int mode) {
		this.mode = mode;
	}

	public void setSearchList(final SearchList searchList) {
		this.searchList = searchList;
	}

	public void setRange(final Range range) {
		this.range = range;
	}

	public void loadRange() {
		final List<Score> all = Session.getCurrentSession().getScores(mode, searchList);
		scoreCount = all.size();
		final int from = Math.min(range.getLocation(), scoreCount);
		scores = new ArrayList<Score>(all.subList(from, Math.min(range.getLocation() + range.getLength(), scoreCount)));
		loadedRange = range;
		respond();
	}

	public void loadPreviousRange() {
		range = new Range(Math.max(0, range.getLocation() - range.getLength()), range.getLength());
		loadRange();
	}

	public void loadNextRange() {
		range = new Range(range.getLocation() + range.getLength(), range.getLength());
		loadRange();
	}

	/** Loads the range with the user's score in its middle (the current range if he has none in the list). */
	public void loadRangeForUser(final User user) {
		final List<Score> all = Session.getCurrentSession().getScores(mode, searchList);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getUser().equals(user)) {
				range = new Range(Math.max(0, i - range.getLength() / 2), range.getLength());
				break;
			}
		}
		loadRange();
	}

	public boolean hasPreviousRange() {
		return loadedRange != null && loadedRange.getLocation() > 0;
	}

	public boolean hasNextRange() {
		return loadedRange != null && loadedRange.getLocation() + loadedRange.getLength() < scoreCount;
	}

	public Range getLoadedRange() {
		return loadedRange;
	}

	public List<Score> getScores() {
		return scores;
	}
}
