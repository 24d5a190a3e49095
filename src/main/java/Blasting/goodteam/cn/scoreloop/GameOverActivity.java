/*
 * Shows a game-over screen with a current and a best score, and lets the player replay, go back,
 * or submit the score. onStart writes the fixed numbers 9999 and 8888 into the two score views and
 * stores the first in curScoreValue. The submit button reads that field and the game mode, passes
 * both to GameResultActivity as intent extras, and then closes this screen.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GameOverActivity extends BaseActivity{
	/**
	 * Intent extra keys for the score and mode sent by the submit button; they are
	 * package-private, so other classes in this package can read the extras under the same names.
	 */
	static final String KEY_MODE = "GAME_MODE";
	static final String KEY_RESULT="GAME_RESULT";
	private TextView currentScoreTxt;
	private TextView bestScoreTxt;
	private int curScoreValue;
	private int gameMode=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sl_game_over);
        Button sureBtn = (Button)findViewById(R.id.game_over_replay_button);
        sureBtn.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
        		  GameOverActivity.this.finish();
        	  }
          });
        
        Button submitBtn = (Button)findViewById(R.id.game_over_submit_button);
        submitBtn.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
	      			Intent gameOverIntent = new Intent(GameOverActivity.this,GameResultActivity.class);
	      	        gameOverIntent.putExtra(KEY_RESULT, curScoreValue);
	      	        gameOverIntent.putExtra(KEY_MODE, gameMode);
	      	        startActivity(gameOverIntent);
	    			// Finishing after startActivity takes this screen off the back stack, so
	    			// pressing back on the result screen does not return here.
	    			GameOverActivity.this.finish();
        	  }
          });
        
        Button backBtn = (Button)findViewById(R.id.game_over_back_button);
        backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameOverActivity.this.finish();
			}
		});
        currentScoreTxt = (TextView) findViewById(R.id.game_over_current_score);
        bestScoreTxt = (TextView) findViewById(R.id.game_over_best_score);
    }

    @Override
    protected void onStart() {
    	super.onStart();
    	// Set in onStart, before any click can reach the submit listener, so that listener always
    	// sends the value shown on screen.
    	curScoreValue=9999;
    	int bestScore=8888;
        currentScoreTxt.setText(String.valueOf(curScoreValue));
        bestScoreTxt.setText(String.valueOf(bestScore));
    }
    
    // Key presses are swallowed unhandled on this screen
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// super.onKeyDown is never called, so the activity's default key handling, including the
		// back key, is bypassed; the on-screen buttons are the way to leave.
		return false;
	}
       
    @Override
	public void onDestroy(){
    	// Asks the VM for a garbage collection as the screen is torn down; the VM may treat this
    	// only as a hint.
    	System.gc();
		super.onDestroy();
	}
}
