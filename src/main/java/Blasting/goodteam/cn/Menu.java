/*
 * Runs the game's main menu screen. It wires the menu buttons to click handlers, shows a text ad
 * banner, and builds the modal dialogs for exit, continue-or-new-game, options and the server
 * update notice. The static GameRun.bExitAboveActivity is a guard shared with other activities:
 * several handlers act only while it is false, the ones that open Mode, the options dialog or
 * AboutMe set it to true, and dialog buttons and cancel listeners set it back to false. Leaving
 * the menu works by writing GameData fields (nFadeing, returnModle, pmCurrentPalyModle, bExitGame)
 * and then calling finish(), so whatever runs next can read them.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.scoreloop.ProfileActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdSenseSpec;
import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.GoogleAdView;

public class Menu extends Activity {
    /**
     * Alias of the activity, used as the Context inside the anonymous listeners, where this refers
     * to the listener itself.
     */
    Context context = this;
    
    // google ad view;
    GoogleAdView  gadView;

    Button logo_butn;

    /**
     * Indexes pair up: button[k] gets listenner[k] in onCreate, and only entries 0 to 7 of each
     * array are filled.
     */
    Button[] button = new Button[9];
    OnClickListener[] listenner = new OnClickListener[9];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, so both requestWindowFeature calls
	// come ahead of it.
	requestWindowFeature(Window.FEATURE_LEFT_ICON);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	// Hardware volume keys adjust the music stream while this screen is in front.
	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	setContentView(R.layout.gamemenu3);
	// Clears the shared guard each time the menu is created, so a flag left set by an earlier
	// screen cannot block the buttons.
	GameRun.bExitAboveActivity = false;

	logo_butn = (Button) findViewById(R.id.logo);

	// Setting up the listener.
	 listenner[0] = new OnClickListener() {

	     public void onClick(View v)
	     {
		 // Checking and setting the guard stops a second tap from starting Mode twice before this
		 // activity finishes. The finish() call removes the menu from the back stack, so backing
		 // out of Mode does not land here.
		 if (GameRun.bExitAboveActivity == false) {
		     GameRun.bExitAboveActivity = true;

		     GameApp.sfSfxManager.play(0, 0);

		     Intent i = new Intent(Menu.this, Mode.class);
		     startActivity(i);
		     finish();
		 }
	     }
	 };

	 listenner[1] = new OnClickListener() {

	     public void onClick(View v)
	     {

		// No guard check here, so each tap plays the click and asks GameApp.scoreloop to start a
		// challenge. onResume closes the menu when returnModle reads FromScoreLoopPlayChallenge.
		GameApp.sfSfxManager.play(0, 0);

		GameApp.scoreloop.startChallenge();
	     }
	 };

	 listenner[2] = new OnClickListener() {

	     public void onClick(View v)
	     {
		 // Sets the guard before showDialog(3). The options dialog's resume button and its cancel
		 // listener clear it again.
		 if (GameRun.bExitAboveActivity == false) {
		     GameApp.sfSfxManager.play(0, 0);

		     GameRun.bExitAboveActivity = true;
		     showDialog(3);
		 }
	     }
	 };

	 listenner[3] = new OnClickListener() {

	     public void onClick(View v)
	     {

	    	 GameApp.sfSfxManager.play(0, 0);

		 GameApp.scoreloop.startHighScore();
	     }
	 };

	 listenner[4] = new OnClickListener() {

	     public void onClick(View v)
	     {
		 // Sets the guard and opens AboutMe. Within this class, only onCreate and the dialog
		 // handlers clear the flag.
		 if (GameRun.bExitAboveActivity == false) {
		     GameApp.sfSfxManager.play(0, 0);

		     GameRun.bExitAboveActivity = true;
		     Intent intent = new Intent(context, AboutMe.class);
		     startActivity(intent);
		 }
	     }
	 };

	 listenner[5] = new OnClickListener() {

	     public void onClick(View v)
	     {
		 // Checks the guard but does not set it, then opens a fixed web page with ACTION_VIEW.
		 if (GameRun.bExitAboveActivity == false) {
		     GameApp.sfSfxManager.play(0, 0);

		     Uri uri = Uri.parse("http://www.makers.example/mobile.aspx");
		     Intent it = new Intent(Intent.ACTION_VIEW, uri);
		     startActivity(it);
		 }

	     }
	 };

	 listenner[6] = new OnClickListener() {

	     public void onClick(View v)
	     {

	     }
	 };

	 listenner[7] = new OnClickListener() {

	     public void onClick(View v)
	     {

		 // Checks the guard but does not set it before opening ProfileActivity.
		 if (GameRun.bExitAboveActivity == false) {
		     GameApp.sfSfxManager.play(0, 0);
		     Intent intent = new Intent(context, ProfileActivity.class);
		     startActivity(intent);
		 }
	     }
	 };

	button[0] = (Button) findViewById(R.id.play);
	button[1] = (Button) findViewById(R.id.challenge);
	button[2] = (Button) findViewById(R.id.option);
	button[3] = (Button) findViewById(R.id.highscore);
	button[4] = (Button) findViewById(R.id.about);
	button[5] = (Button) findViewById(R.id.moregame);
	// R.id.logo is also stored in logo_butn above. Here it is wired to listenner[6], whose handler
	// is empty, so taps on it have no effect.
	button[6] = (Button) findViewById(R.id.logo);
	button[7] = (Button) findViewById(R.id.profile);
	
	
	// Every findViewById above must find a Button in gamemenu3, or these calls throw
	// NullPointerException.
	button[0].setOnClickListener(listenner[0]);
	button[1].setOnClickListener(listenner[1]);
	button[2].setOnClickListener(listenner[2]);
	button[3].setOnClickListener(listenner[3]);
	button[4].setOnClickListener(listenner[4]);
	button[5].setOnClickListener(listenner[5]);
	button[6].setOnClickListener(listenner[6]);
	button[7].setOnClickListener(listenner[7]);

	// When GameData.bShowServerMesg is set, the update notice (dialog 4) opens as soon as the menu
	// starts.
	if (GameData.bShowServerMesg == true) {
	    showDialog(4);
	}


	gadView = (GoogleAdView)findViewById(R.id.adview);        
	// Ad settings come from string resources. Only text ads are requested, and test mode is off.
	AdSenseSpec adSenseSpec = new AdSenseSpec(context.getString(R.string.CLIENT_ID))
	.setCompanyName(context.getString(R.string.COMPANY_NAME))
	.setAppName(context.getString(R.string.APP_NAME))
	.setKeywords(context.getString(R.string.KEYWORDS))
	.setChannel(context.getString(R.string.CHANNEL_ID))
	.setAdType(AdType.TEXT)
	.setAdTestEnabled(false);
	gadView.showAds(adSenseSpec);

    }


    /**
     * Android calls this once per id for this activity instance, the first time that id reaches
     * showDialog, and reuses the returned dialog afterwards. The listeners therefore work only on
     * shared static state. Ids 0 to 5 are built here; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
	Dialog dialog;
	AlertDialog da;

	dialog = null;

	// Dialog 0 confirms leaving the game; the back key opens it.
	if (id == 0) {

	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dmesg_exit)
	    .setCancelable(false)
	    .setPositiveButton(R.string.dbutton_sure,
		    new DialogInterface.OnClickListener() { // ok按钮

		public void onClick(DialogInterface dialog, int whichButton)
		{

		    // OK marks the return as FromMenuKeyBack and sets GameData.bExitGame before finish(),
		    // so code reading GameData after the menu closes sees an exit request.
		    GameApp.sfSfxManager.play(0, 0);

		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuKeyBack;
		    GameData.bExitGame = true; // 使能退出游戏开关
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .setNegativeButton(R.string.dbutton_cancel,
		    new DialogInterface.OnClickListener() { // cancel按钮

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    // Cancel only clears the guard and leaves the menu open.
		    GameApp.sfSfxManager.play(0, 0);
		    GameRun.bExitAboveActivity = false;
		}
	    })
	    .create();

	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		}
	    });

	    dialog = da;

	}
	else if (id == 1) {
	    // Dialogs 1, 2 and 5 share one shape, for marathon, mission and competition play. The
	    // negative button continues the saved run, and the positive button first clears that
	    // mode's saved flags through GameApp.gameSave and then starts the mode fresh. Both set
	    // returnModle to FromMenuPlay and finish the menu.
	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dmesg_continue)
	    .setCancelable(false)
	    .setNegativeButton(R.string.dbutton_continue,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;

		    // Example: continue leaves pmCurrentPalyModle at PlayModle_MarathonContinue, while new
		    // game yields PlayModle_Marathon after ClearSaveMarathonFlags runs.
		    GameData.pmCurrentPalyModle = GameData.PlayModle_MarathonContinue;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .setPositiveButton(R.string.dbutton_newgame,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    GameApp.gameSave.ClearSaveMarathonFlags();
		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;

		    GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .create();

	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		}
	    });

	    dialog = da;
	}
	else if (id == 2) {
	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dmesg_continue)
	    .setCancelable(false)
	    .setNegativeButton(R.string.dbutton_continue,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);

		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;
		    GameData.pmCurrentPalyModle = GameData.PlayModle_MissionContinue;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .setPositiveButton(R.string.dbutton_newgame,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);

		    // Only the mission save flags are cleared; the marathon and competition saves are not
		    // touched by this button.
		    GameApp.gameSave.ClearSaveMissionFlags();
		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;
		    GameData.pmCurrentPalyModle = GameData.PlayModle_Mission;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .create();

	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		}
	    });

	    dialog = da;
	}
	else if (id == 5) {
	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dmesg_continue)
	    .setCancelable(false)
	    .setNegativeButton(R.string.dbutton_continue,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);

		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;
		    GameData.pmCurrentPalyModle = GameData.PlayModle_CompetitionContinue;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .setPositiveButton(R.string.dbutton_newgame,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    GameApp.gameSave.ClearSaveCompetitionFlags();
		    GameData.nFadeing = 1; // 开始逐渐变暗
		    GameData.returnModle = GameData.ReturnModle.FromMenuPlay;
		    GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
		    GameRun.bExitAboveActivity = false;
		    finish();
		    // 关闭当前窗口
		}
	    })
	    .create();

	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		}
	    });

	    dialog = da;
	}
	else if (id == 3) { // option, help, setting

	    // Help and settings start their screens without clearing the guard, which is still true
	    // from the options button. Only resume and the cancel listener reset it.
	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dmesg_gameoption)
	    .setCancelable(false)
	    .setPositiveButton(R.string.dbutton_help,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    Intent intent = new Intent(context, GameHelp.class);
		    startActivity(intent);

		}
	    })
	    .setNeutralButton(R.string.dbutton_setting,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    Intent intent = new Intent(context, GameOption.class);
		    startActivity(intent);

		}
	    })
	    .setNegativeButton(R.string.dbutton_resume,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    // 按钮点击后的处理
		    GameApp.sfSfxManager.play(0, 0);
		    // 恢复游戏处理
		    GameRun.bExitAboveActivity = false;
		}
	    })
	    .create();

	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		}
	    });

	    dialog = da;

	}
	else if (id == 4) {

	    // 创建一提示对话框
	    da = new AlertDialog.Builder(this)
	    .setIcon(R.drawable.remindicon)
	    .setTitle(R.string.dtitle_warning)
	    .setMessage(R.string.dmesg_newversion)
	    .setCancelable(false)
	    .setPositiveButton(R.string.dbutton_update,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);
		    // Opens whatever address GameData.strSeverMesgUrl holds, in a viewer the system picks
		    // for ACTION_VIEW.
		    Uri uri = Uri.parse(GameData.strSeverMesgUrl);
		    Intent it2 = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(it2);

		}
	    })
	    .setNeutralButton(R.string.dbutton_exitgame,
		    new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int whichButton)
		{
		    GameApp.sfSfxManager.play(0, 0);

		    // Exits like dialog 0's OK button, but without setting GameData.bExitGame.
		    GameData.nFadeing = 1;
		    GameData.returnModle = GameData.ReturnModle.FromMenuKeyBack;
		    GameRun.bExitAboveActivity = false;

		    finish();
		}
	    })
	    .create();

	    // the update notice is shown again when cancelled
	    da.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog)
		{
		    GameRun.bExitAboveActivity = false;
		    showDialog(4);
		}
	    });

	    dialog = da;

	}

	return dialog;
    }

    /**
     * 处理触件消息
     */
    public boolean onTouchEvent(MotionEvent event)
    {
	// Raw view coordinates go to the gameMenu object reached through Blasting_2.gameRun.gameApp.
	// Down, up and move map to TouchesBegan, TouchesEnded and TouchesMoved; other actions are
	// dropped, and returning true consumes every event.
	float x = event.getX();
	float y = event.getY();

	switch (event.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    Blasting_2.gameRun.gameApp.gameMenu.TouchesBegan(x, y);
	    break;
	case MotionEvent.ACTION_UP:
	    Blasting_2.gameRun.gameApp.gameMenu.TouchesEnded(x, y);
	    break;
	case MotionEvent.ACTION_MOVE:
	    Blasting_2.gameRun.gameApp.gameMenu.TouchesMoved(x, y);
	    break;
	}
	return true;
    }

    @Override
    protected void onResume()
    {
	super.onResume();

	// Coming back to the menu with returnModle at FromScoreLoopPlayChallenge closes it at once
	// instead of showing it again.
	if (GameData.returnModle == GameData.ReturnModle.FromScoreLoopPlayChallenge) {
	    finish();
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {

	// Back plays the click and asks for confirmation through dialog 0. super.onKeyDown is never
	// called, so the Activity default handling in that method is skipped, and every key returns
	// false.
	switch (keyCode) {
	case KeyEvent.KEYCODE_BACK:

	    GameApp.sfSfxManager.play(0, 0);
	    showDialog(0);
	    return false;

	}

	return false;
    }

}
