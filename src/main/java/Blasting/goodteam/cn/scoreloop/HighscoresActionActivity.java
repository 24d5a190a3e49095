/*
 * Shows the opponent picked on the highscore list: their login, filled into a format string, plus
 * a button that opens DirectChallengeActivity and a back button. The opponent comes from
 * ScoreloopManager.getPossibleOpponent(), which HighscoresActivity sets before starting this
 * screen, so it must be non-null by onStart. All views are wired in onStart, so each restart
 * reattaches the listeners and registers the activity with ScreenManager again.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HighscoresActionActivity extends BaseActivity{
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sl_highscores_action);
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	// Runs on every onStart rather than once in onCreate, so the activity is pushed again each
    	// time it becomes visible.
    	ScreenManager.getScreenManager().pushActivity(this);
    	TextView userInfoTxt = (TextView)findViewById(R.id.user_info);
    	
    	// Reads the static opponent here, so a new opponent chosen while this activity was stopped
    	// appears when it restarts.
    	userInfoTxt.setText(String.format(getString(R.string.user_info_format), ScoreloopManager.getPossibleOpponent().getLogin()));
    	Button challengeBtn = (Button)findViewById(R.id.challenge_button);
    	challengeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent directChallengeIntent = new Intent(HighscoresActionActivity.this, DirectChallengeActivity.class);
				startActivity(directChallengeIntent);
			}});
    	
    	final Button backBtn = (Button) findViewById(R.id.btn_sl_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
        		HighscoresActionActivity.this.finish();
        	  }
          });
    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret = true;
		switch (keyCode) {
			// Back closes the screen and reports the key as handled, because ret stays true; every
			// other key goes to the base class, and its result is returned.
			case KeyEvent.KEYCODE_BACK: {
				finish();
				break;
			}
			default:{
				ret = super.onKeyDown(keyCode, msg);
			}
		}
		return ret;
	}
    
    @Override
	public void onDestroy(){
		super.onDestroy();
	}
}
