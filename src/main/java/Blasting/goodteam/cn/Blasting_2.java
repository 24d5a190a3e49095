package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import Blasting.goodteam.cn.scoreloop.CSLSubmitScore;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

/**
 * The launcher: hosts the GameRun view, which runs the whole game in its onDraw, and the ad view
 * that the game screens hide and the result screens show.
 */
public class Blasting_2 extends Activity {
	public static GameRun gameRun;
	public static GoogleAdView gadView;
	public static boolean bShowLoadingDialog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main);

		// Static so that other classes reach the running game through this activity.
		gameRun = (GameRun) findViewById(R.id.mainmenu_id);
		// keys reach the game through the focused GameRun view
		gameRun.requestFocus();
		gadView = (GoogleAdView) findViewById(R.id.ad);
		AdSenseSpec adSenseSpec = new AdSenseSpec(getString(R.string.CLIENT_ID))
		.setCompanyName(getString(R.string.COMPANY_NAME))
		.setAppName(getString(R.string.APP_NAME))
		.setKeywords(getString(R.string.KEYWORDS))
		.setChannel(getString(R.string.CHANNEL_ID))
		.setAdType(AdSenseSpec.AdType.TEXT)
		.setAdTestEnabled(false);
		gadView.showAds(adSenseSpec);
	}

	/** The pause screens answer here (request 0); the game takes their result. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the activity's own handling; the game view decides what each pause
		// result means.
		gameRun.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The game view has no resume callback of its own, so the activity passes it on.
		gameRun.onResume();
	}

	/** BACK belongs to the game (pause, result screens); it never closes the game itself. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The focused GameRun sees the key first; returning true here also stops the default BACK
		// handling from finishing the activity.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, msg);
	}

	/** The dialogs of a score submission (CSLSubmitScore). */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each id is built once and then reused by showDialog, so the texts set here stay for the
		// activity's life.
		switch (id) {
		case CSLSubmitScore.DIALOG_REQUEST_CANCELLED:
			return new AlertDialog.Builder(this).setTitle(R.string.dtitle_error)
			.setMessage(R.string.error_message_request_cancelled)
			.setPositiveButton(R.string.dbutton_ok, null).create();
		case CSLSubmitScore.DIALOG_ID_SUBMITPROGRESS:
			ProgressDialog progress = new ProgressDialog(this);
			progress.setTitle(R.string.dtitle_submitscore);
			progress.setMessage(getString(R.string.dmesg_waitforsubmit));
			return progress;
		case CSLSubmitScore.DIALOG_ID_SUB_ERROR:
			return new AlertDialog.Builder(this).setTitle(R.string.dtitle_error)
			.setMessage(R.string.score_submit_failed)
			.setPositiveButton(R.string.dbutton_ok, null).create();
		case CSLSubmitScore.DIALOG_ID_SUB_SUCCESS:
			return new AlertDialog.Builder(this).setTitle(R.string.dtitle_submitscore)
			.setMessage(R.string.submitted_score_label)
			.setPositiveButton(R.string.dbutton_ok, null).create();
		}
		// An id not listed here gets no dialog.
		return null;
	}
}
