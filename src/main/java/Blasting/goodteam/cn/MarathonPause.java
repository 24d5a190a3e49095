/*
 * Pause menu over a marathon game with continue, settings, help and exit buttons and a text ad
 * view. Continue finishes with GameData.uResultOfPauseContinue. Exit asks for confirmation, then
 * starts a fade, records ReturnModle.FromGamePlayPause and finishes with uResultOfPauseExit.
 * Settings and help open GameOption or GameHelp only while GameRun.bExitAboveActivity is false and
 * then set it, so repeated taps cannot stack screens.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

// <interface>
// 接口无
// <end>
public class MarathonPause extends Activity {
	
	GoogleAdView gadView; 
	Context context =this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Features are requested before setContentView, as the framework requires; the fullscreen
		// flag also hides the status bar.
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.gamepause);
		
		// Listener and button indices match: 0 continue, 1 settings, 2 help, 3 exit. Both arrays
		// are field initializers, so they exist before onCreate runs even though they are declared
		// below.
		listenner[0] = new View.OnClickListener() {
			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				MarathonPause.this.setResult(GameData.uResultOfPauseContinue);
				MarathonPause.this.finish();
			}
		};
		
		listenner[1] = new View.OnClickListener() {
			public void onClick(View v) {
				if (!GameRun.bExitAboveActivity)
				{
					GameApp.sfSfxManager.play(0, 0);
					Intent intent = new Intent(context, GameOption.class);
					startActivity(intent);
					GameRun.bExitAboveActivity = true;
				}
			}
		};
		
		listenner[2] = new View.OnClickListener() {
			public void onClick(View v) {
				if (!GameRun.bExitAboveActivity)
				{
					GameApp.sfSfxManager.play(0, 0);
					Intent intent = new Intent(context, GameHelp.class);
					startActivity(intent);
					GameRun.bExitAboveActivity = true;
				}
			}
		};
		
		listenner[3] = new View.OnClickListener() {
			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				// Exit goes through confirmation dialog 1 instead of finishing at once.
				showDialog(1);
			}
		};
		
		button[0] = (Button)findViewById(R.id.pause);
		button[1] = (Button)findViewById(R.id.setting);
		button[2] = (Button)findViewById(R.id.help);
		button[3] = (Button)findViewById(R.id.exit);
		
		button[0].setOnClickListener(listenner[0]);
		button[1].setOnClickListener(listenner[1]);
		button[2].setOnClickListener(listenner[2]);
		button[3].setOnClickListener(listenner[3]);

		gadView = (GoogleAdView) this.findViewById(R.id.adview);
		// Client, company, app, keyword and channel values come from string resources; only text
		// ads are requested, with test mode off.
		AdSenseSpec adSenseSpec = new AdSenseSpec(context.getString(R.string.CLIENT_ID))
		.setCompanyName(context.getString(R.string.COMPANY_NAME))
		.setAppName(context.getString(R.string.APP_NAME))
		.setKeywords(context.getString(R.string.KEYWORDS))
		.setChannel(context.getString(R.string.CHANNEL_ID))
		.setAdType(AdSenseSpec.AdType.TEXT)
		.setAdTestEnabled(false);
		gadView.showAds(adSenseSpec);
	}
	
	Button button[] = new Button[4];
	View.OnClickListener listenner[] = new View.OnClickListener[4];
	// <summary>
	// creat dialog, if has id may be multieple dialogs
	// <summary>
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 yields a dialog; any other id returns null. Back cannot dismiss it, and both
		// Cancel and a cancel event clear GameRun.bExitAboveActivity.
		if (id == 1)
		{
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.remindicon)
			.setTitle(R.string.dmesg_back)
			.setCancelable(false)
			.setPositiveButton(R.string.dbutton_sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							GameApp.sfSfxManager.play(0, 0);
							
							// The fade flag and return mode are set in GameData before the result
							// code is set and the activity finishes.
							GameData.nFadeing = 1;
							GameData.returnModle = GameData.ReturnModle.FromGamePlayPause;
							MarathonPause.this.setResult(GameData.uResultOfPauseExit);
							MarathonPause.this.finish();
						}
					})
					.setNegativeButton(R.string.dbutton_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									GameApp.sfSfxManager.play(0, 0);
									GameRun.bExitAboveActivity = false;
								}
							})
							.create();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {					
					GameRun.bExitAboveActivity = false;					
				}
			});
		}
		else 
			dialog = null;
		
		return dialog;
	}

	// <summary>
	// update key event
	// <summary>
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Every branch returns false and none calls the Activity's handler, so this method handles
		// no key, Back included.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			return false;
		case KeyEvent.KEYCODE_MENU:
			return false;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return false;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return false;
		case KeyEvent.KEYCODE_TAB:
			return false;
		default:
			return false;
		}
	}
}
