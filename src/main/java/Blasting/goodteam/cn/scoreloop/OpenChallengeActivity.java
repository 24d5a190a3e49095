/*
 * Screen for starting an open challenge, in which the current user is the contender and no
 * opponent is chosen. Two mode buttons act as a toggle: the button for the active mode is disabled
 * and the other is enabled. The chosen mode is written both to GameData.pmCurrentPalyModle and to
 * uCurrentPlayMode. Pressing play builds a Challenge from the stake the parent class has selected
 * and stores it in the Scoreloop session. It then starts the game and closes the screens
 * ScreenManager is tracking. The screen also shows text ads and registers itself with
 * ScreenManager in onStart.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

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

public class OpenChallengeActivity extends NewChallengeActivity
{

	/**
	 * Mode written into the challenge when play is pressed. Every mode handler below keeps it
	 * equal to GameData.pmCurrentPalyModle.
	 */
	private int						uCurrentPlayMode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sl_open_challenge);

		// 返回按钮.
		Button pResume = ((Button)this.findViewById(R.id.btn_sl_back));
		pResume.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v)
			{
				finish();
			}
		});

		// 添加广告.
		final GoogleAdView gadView = (GoogleAdView) findViewById(R.id.adview);
		// Every ad setting is read from string resources, and test ads are switched off.
		final AdSenseSpec adSenseSpec = new AdSenseSpec(getString(R.string.CLIENT_ID))
				.setCompanyName(getString(R.string.COMPANY_NAME))
				.setAppName(getString(R.string.APP_NAME)).setKeywords(getString(R.string.KEYWORDS))
				.setChannel(getString(R.string.CHANNEL_ID)).setAdType(AdSenseSpec.AdType.TEXT)
				.setAdTestEnabled(false);
		gadView.showAds(adSenseSpec);

	}

	// Initialize all buttons here.
	@Override
	protected void initButtons()
	{

		marathonButton = (Button) findViewById(R.id.marathon);
		competitionButton = (Button) findViewById(R.id.competition);

		playChallengeButton = (Button) findViewById(R.id.new_challenge_play_button);
		playChallengeButton.setEnabled(false);

		// Mode button.
		GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
		uCurrentPlayMode = GameData.PlayModle_Competition;
		competitionButton.setClickable(false);
		marathonButton.setClickable(true);
		competitionButton.setEnabled(false);
		marathonButton.setEnabled(true);

		marathonButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// Both copies of the mode are updated so that the running game and the challenge
				// agree. The button states are then swapped so that only competition is clickable.
				GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon;
				uCurrentPlayMode = GameData.PlayModle_Marathon;
				marathonButton.setClickable(false);
				competitionButton.setClickable(true);
				marathonButton.setEnabled(false);
				competitionButton.setEnabled(true);

			}
		});

		competitionButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// Mirror of the marathon handler: it selects competition and leaves only marathon
				// clickable.
				GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
				uCurrentPlayMode = GameData.PlayModle_Competition;
				competitionButton.setClickable(false);
				marathonButton.setClickable(true);

				competitionButton.setEnabled(false);
				marathonButton.setEnabled(true);
			}
		});

		playChallengeButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				// The challenge is stored in the session before setMode is called. Because it is
				// the same object, the mode set afterwards is still seen through
				// ScoreloopManager.getCurrentChallenge.
				final Money stake = getSelectedStake();
				final Challenge challenge = new Challenge(stake);
				challenge.setContender(Session.getCurrentSession().getUser());
				ScoreloopManager.setCurrentChallenge(challenge);
				challenge.setMode(uCurrentPlayMode);

				// The game is started first. Then every tracked activity except this one is
				// popped, and this one finishes itself.
				CScoreLoopManager.StartGameForChallenge();

				ScreenManager.getScreenManager().popAllActivityExceptOne(OpenChallengeActivity.this);
				finish();
			}
		});
	}

	// Initialize the information text view.
	@Override
	protected void initChallengeInfo()
	{

		final TextView challengeInfo = (TextView) findViewById(R.id.challenge_info);

		// Only the explanatory text differs from the parent's challenge screen.
		challengeInfo.setText(R.string.new_open_challenge);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registers with ScreenManager each time the screen starts, so that
		// popAllActivityExceptOne can later manage it.
		ScreenManager.getScreenManager().pushActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean bResult = false;

		// Back closes the screen and reports the key as handled. Every other key goes to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			bResult = true;
			break;

		default:
			bResult = super.onKeyDown(keyCode, msg);
			break;
		}

		return bResult;
	}

	@Override
	public void onDestroy()
	{
		// Requests a garbage collection before the normal teardown.
		System.gc();
		super.onDestroy();
	}

}
