/*
 * Runs the in-game pause screen with continue, settings, help and exit buttons, plus a text ad
 * banner. Continue and a confirmed exit end the activity with GameData.uResultOfPauseContinue or
 * uResultOfPauseExit as the result code. That code only reaches a caller that started this screen
 * with startActivityForResult. Settings and help open other screens behind the shared
 * GameRun.bExitAboveActivity guard, and exit asks for confirmation through dialog 1 first.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdSenseSpec;
import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.GoogleAdView;

public class MissionPause extends Activity {
    Context context = this; 
    
    // google ad view;
    GoogleAdView  gadView;


    /**
     * button[k] is wired to listenner[k], and all four ids must exist in the gamepause layout or
     * the setOnClickListener calls throw.
     */
    Button[] button = new Button[4];
    OnClickListener[] listenner = new OnClickListener[4];
	
	
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so both requestWindowFeature
		// calls come ahead of it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gamepause);
	
		listenner[0] = new OnClickListener() {

			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				// Resume needs no guard: it hands back the continue code and closes the pause
				// screen.
				MissionPause.this
						.setResult(GameData.uResultOfPauseContinue); // 恢复游戏处理
				finish();
				

			}
		};
		
		listenner[1] = new OnClickListener() {

			public void onClick(View v) {
				if (GameRun.bExitAboveActivity == false) {
					GameApp.sfSfxManager.play(0, 0);
					Intent intent = new Intent(context, GameOption.class);
					startActivity(intent);
					// The guard is set after startActivity here, but in the same click handler on
					// the UI thread, so a second tap already sees it set.
					GameRun.bExitAboveActivity = true;
				}

			}
		};
		
		listenner[2] = new OnClickListener() {

			public void onClick(View v) {
				if (GameRun.bExitAboveActivity == false) {
					GameApp.sfSfxManager.play(0, 0);
					Intent intent = new Intent(context, GameHelp.class);
					startActivity(intent);
					GameRun.bExitAboveActivity = true;
				}

			}
		};
		
		listenner[3] = new OnClickListener() {

			public void onClick(View v) {

				GameApp.sfSfxManager.play(0, 0);
				// Exit does not check or set the guard before opening the confirmation dialog.
				showDialog(1);
				

			}
		};
		
		button[0] = (Button) findViewById(R.id.pause);
		button[1] = (Button) findViewById(R.id.setting);
		button[2] = (Button) findViewById(R.id.help);
		button[3] = (Button) findViewById(R.id.exit);
		
	
		
		button[0].setOnClickListener(listenner[0]);
		button[1].setOnClickListener(listenner[1]);
		button[2].setOnClickListener(listenner[2]);
		button[3].setOnClickListener(listenner[3]);
		
	
		gadView = (GoogleAdView)findViewById(R.id.adview);        
		AdSenseSpec adSenseSpec = new AdSenseSpec(context.getString(R.string.CLIENT_ID))
		.setCompanyName(context.getString(R.string.COMPANY_NAME))
		.setAppName(context.getString(R.string.APP_NAME))
		.setKeywords(context.getString(R.string.KEYWORDS))
		.setChannel(context.getString(R.string.CHANNEL_ID))
		.setAdType(AdType.TEXT)
		.setAdTestEnabled(false);
		gadView.showAds(adSenseSpec);
		
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog da;

		dialog = null;
	
	
		
		 if (id == 1) {
			// OK sets the fade, marks the return as FromGamePlayPause and hands back the exit code
			// before finishing. Cancel and the cancel listener only clear the guard, so the pause
			// screen stays open.
			da = new AlertDialog.Builder(this)
					.setIcon(R.drawable.remindicon)
					.setTitle(R.string.dmesg_back)
					.setCancelable(false)
					.setPositiveButton(R.string.dbutton_sure,
							new DialogInterface.OnClickListener() { // ok按钮
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 按钮点击后的处理

									GameApp.sfSfxManager.play(
											0, 0);

									GameData.nFadeing = 1; // 开始逐渐变暗
									GameData.returnModle = GameData.ReturnModle.FromGamePlayPause;

									MissionPause.this
											.setResult(GameData.uResultOfPauseExit);

									finish();
									// 关闭当前窗口
								}
							})
					.setNegativeButton(R.string.dbutton_cancel,
							new DialogInterface.OnClickListener() { // cancel按钮
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 按钮点击后的处理
									GameApp.sfSfxManager.play(
											0, 0);
									GameRun.bExitAboveActivity = false;

								}
							}).create();

			da.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					GameRun.bExitAboveActivity = false;
				}
			});

			dialog = da;

		}

		return dialog;
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		// Back falls through an empty case and, like every other key, returns false without
		// calling super.onKeyDown, so the Activity default handling in that method is skipped.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

		}

		return false;
	}

}
