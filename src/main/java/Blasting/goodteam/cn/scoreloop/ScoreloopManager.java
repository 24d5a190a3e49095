/*
 * Static access point for the Scoreloop client and the challenge in progress. init creates the
 * single Client once and sets its range of game modes. The current challenge is read from and
 * written to the Scoreloop Session rather than kept here, so every screen sees the same challenge.
 * A possible opponent is held separately in a static field, and resetCurrentChallenge clears it
 * together with the session's challenge.
 */
package Blasting.goodteam.cn.scoreloop;

import android.content.Context;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public abstract class ScoreloopManager
{

	private static User		possibleOpponent;
	private static Challenge	challenge;

	private static Client	client;

	public static Challenge getCurrentChallenge()
	{
		// Returns null when no challenge is set, which is the test hasCurrentChallenge relies on.
		return Session.getCurrentSession().getChallenge();
	}

	public static User getPossibleOpponent()
	{
		return possibleOpponent;
	}

	public static boolean hasCurrentChallenge()
	{
		return (null != getCurrentChallenge());
	}

	public static void init(final Context context, final String gameID, final String gameSecret, int GameModeMin, int GameModeCount)
	{
		// Only the first call creates the client. Later calls with other ids or mode values change
		// nothing.
		if (null == client)
		{
			client = new Client(context, gameID, gameSecret, null);

			client.setGameModes(new Range(GameModeMin, GameModeCount));
		}
	}

	public static void resetCurrentChallenge()
	{
		// Clears the opponent and the session's challenge together, so no stale opponent is left
		// for the next challenge.
		possibleOpponent = null;

		setCurrentChallenge(null);
	}

	public static void setCurrentChallenge(final Challenge aChallenge)
	{
		Session.getCurrentSession().setChallenge(aChallenge);
	}

	public static void setPossibleOpponent(final User aOpponent)
	{
		possibleOpponent = aOpponent;
	}

}
