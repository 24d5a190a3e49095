/*
 * Shows a page from the game server in a WebView, sending the device's ANDROID_ID as the mid query
 * value, with a progress bar that tracks loading. Both the Resume button and the Back key clear
 * GameRun.bExitAboveActivity and finish, so the screen underneath accepts navigation taps again.
 * Resume also sets GameData.bGameResultPBEnabled so the result-screen buttons respond.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

// <interface>
// 接口无
// <end>
public class LinkWeb extends Activity  {		
	WebView webView;
	Button pResume;
	ProgressBar sbAdjustBar1;
	WebViewClient webViewClient; 
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		this.setContentView(R.layout.linkweb);
		
		pResume = (Button)findViewById(R.id.Resume);
		
		webView = (WebView)findViewById(R.id.wv1);
		
		webViewClient = new WebViewClient(); 
		// If ANDROID_ID comes back null, string concatenation puts the text "null" into the mid
		// value.
		String strmid = Settings.System.getString(this.getContentResolver(), Settings.System.ANDROID_ID);
		String url = "http://game.arcade-host.example/class/blasting/top.do?mid="+strmid+"&t=0";
		webViewClient.shouldOverrideUrlLoading(webView, url);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginsEnabled(true);
		// allow multiple windows eg: popup 
		webView.getSettings().setSupportMultipleWindows(true);
		
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		
		webView.setWebViewClient(webViewClient);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		
		String url2 = "http://game.arcade-host.example/class/Blasting/top.do?mid="+strmid+"&t=0";
		webView.loadUrl(url2);
		
		mWebChromeCallback = new WebChromeCallback();
		webView.setWebChromeClient(mWebChromeCallback); 
		
		webView.requestFocus();

		sbAdjustBar1 = (ProgressBar)findViewById(R.id.loadingbar);
		
		// Resume re-enables the result buttons and clears GameRun.bExitAboveActivity before
		// returning.
		pResume.setOnClickListener(
				new View.OnClickListener() {
					@SuppressWarnings("deprecation")
					public void onClick(View v) {
						GameApp.sfSfxManager.play(0, 0);
						GameData.bGameResultPBEnabled = true;
						GameRun.bExitAboveActivity = false;
						
						LinkWeb.this.finish();
					}
					
				});
	}
	
	/**
	 * Receives load progress from 0 to 100. The bar is made visible on each update and hidden at
	 * 100, so a reload shows it again.
	 */
	private class WebChromeCallback extends WebChromeClient{
		public WebChromeCallback() {
			
		}
		// called when the progress of loading the web has changed
	    public void onProgressChanged(WebView view, int newProgress) {
	    	sbAdjustBar1.setProgress(newProgress);
	    	sbAdjustBar1.setVisibility(View.VISIBLE);
	    	setProgressBarIndeterminateVisibility(true);
	    	if (newProgress == 100)
	    	{
	    		sbAdjustBar1.setVisibility(View.GONE);
	    	}
	    }
	}
	WebChromeCallback mWebChromeCallback;
	Dialog dLoadingDialog;
	
	// <summary>
	// creat dialog, if has id may be multieple dialogs
	// <summary>
	@Override
	protected Dialog onCreateDialog(int id) {
			// The id is ignored, so any requested dialog is this non-cancelable loading box. It
			// wraps the progress bar found in onCreate, and its OK button does nothing.
			dLoadingDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.dtitle_loading)
			.setView(sbAdjustBar1)
			.setCancelable(false)
			.setMessage(R.string.dmesg_loading)
			.setPositiveButton(R.string.dbutton_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.create();
		
		return dLoadingDialog;
		
	}

	// <summary>
	// update key event
	// <summary>
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back clears GameRun.bExitAboveActivity and finishes. D-pad keys are consumed by
		// returning true. Menu and Space return false without reaching Activity's handler, and
		// other keys go to it.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:  
				GameRun.bExitAboveActivity = false;
			finish();
			return false;
		case KeyEvent.KEYCODE_MENU:
			return false;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_SPACE:
			return false;
		default:
			return super.onKeyDown(keyCode, msg);
		}
	}
}
