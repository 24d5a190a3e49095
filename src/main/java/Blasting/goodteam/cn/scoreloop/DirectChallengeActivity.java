/*
 * Lets the player start a direct challenge against one chosen opponent, replacing the base
 * screen's button setup. The play button builds a challenge from the selected stake, the session
 * user as contender, the chosen opponent and the current play mode. It makes that challenge
 * current and starts the game. The choose button opens the high score list in direct selection
 * mode so the player can pick the opponent. Play is enabled only when the base rules pass and an
 * opponent is set.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;

public class DirectChallengeActivity extends NewChallengeActivity {

	private Button     chooseOpponentButton;

	@Override
	protected void initButtons() {
		playChallengeButton = (Button) findViewById(R.id.new_challenge_play_button);
		// Starts disabled; isPlayChallengeButtonEnabled adds the opponent check to the base rules.
		playChallengeButton.setEnabled(false);
		playChallengeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				final Money stake = getSelectedStake();
				final Challenge challenge = new Challenge(stake);
				challenge.setContender(Session.getCurrentSession().getUser());
				challenge.setContestant(opponent);
				// The mode chosen on the high score screen, which set pmCurrentPalyModle.
				challenge.setMode(GameData.pmCurrentPalyModle);

				// Stored as current, so CSLSubmitScore later attaches the game's score to this
				// challenge.
				ScoreloopManager.setCurrentChallenge(challenge);
				CScoreLoopManager.StartGameForChallenge();
				// Every other registered screen is popped and this one finishes, so none of the
				// Scoreloop screens remain.
				ScreenManager.getScreenManager().popAllActivityExceptOne(DirectChallengeActivity.this);
				finish();
			}
		});
		chooseOpponentButton = (Button) findViewById(R.id.choose_opponent_button);
		chooseOpponentButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				final Intent intent = new Intent(DirectChallengeActivity.this, HighscoresActivity.class);
				
				intent.putExtra("HIGH_SCORES_SELECTION_MODE",
				                ChallengesActivity.NewChallengeModes.DIRECT.ordinal());
				// NO_HISTORY keeps the high score list off the back stack once the player leaves
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});
		
		Button pResume = (Button) findViewById(R.id.btn_sl_back);
		pResume.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				finish();
			}
		});
	}

	@Override
	protected void initChallengeInfo() {
		final TextView challengeInfo = (TextView) findViewById(R.id.challenge_info);
		// Without an opponent the info text is left as the layout set it.
		if (opponent != null) {
			challengeInfo.setText(String.format(getString(R.string.new_direct_challenge), opponent.getLogin()));
		}
	}

	@Override
	protected boolean isPlayChallengeButtonEnabled(final boolean aValidPlayersStakes) {
		return super.isPlayChallengeButtonEnabled(aValidPlayersStakes) && opponent != null;
	}


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_direct_challenge);

		final GoogleAdView gadView = (GoogleAdView) findViewById(R.id.adview);
		final AdSenseSpec spec = new AdSenseSpec(getString(R.string.CLIENT_ID))
		.setCompanyName(getString(R.string.COMPANY_NAME))
		.setAppName(getString(R.string.APP_NAME))
		.setKeywords(getString(R.string.KEYWORDS))
		.setChannel(getString(R.string.CHANNEL_ID))
		.setAdType(AdSenseSpec.AdType.TEXT)
		.setAdTestEnabled(false);
		gadView.showAds(spec);
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override

	public boolean onKeyDown(final int aKeyCode, final KeyEvent aEvent) {
		boolean consumed = true;
	    switch (aKeyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            finish();
	            break;
	        default:
	            consumed = super.onKeyDown(aKeyCode, aEvent);
	    }
	    return consumed;
	}
	
	@Override
	public void onDestroy()
	{
	    System.gc();
	    super.onDestroy();
	}	
	
}
