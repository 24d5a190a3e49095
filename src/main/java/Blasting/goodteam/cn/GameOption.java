/*
 * Shows a full-screen settings list, built in code, with sound and vibration check boxes and a
 * resume entry. onCreate builds the list, then ticks each box whose saved flag in GameApp.gameSave
 * is on. Toggling a box gives immediate feedback, and the sound box also flips
 * GameData.bSoundEffect. Leaving through the resume entry or the back key writes both box states
 * into GameApp.gameSave, mirrors them into GameData and clears GameRun.bExitAboveActivity.
 */
package Blasting.goodteam.cn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

public class GameOption extends PreferenceActivity {

	/**
	 * Static, so it outlives the instance; the exit branch of the click listener sets it to play
	 * its feedback sound only once, and onDestroy clears it.
	 */
	static boolean bExitAboveActivity = false;
	
	static boolean bBgPicChanged = false;

	Preference resumePref, exitPref, dialogPref, extraPref2, extraPref4;
	AlertDialog adCalibrateDialog;
	AlertDialog adNameRemindDialog;
	EditText nameText;
	EditText secondText;
	
	Preference.OnPreferenceClickListener clickListener;
	
	SeekBar adjustBar;
	SeekBar secondAdjustBar;
	
	Context context = this;
	
	boolean bNameFull = false;

	CheckBoxPreference soundPref, vibratePref,bgPicPref;

	int uDataType = 0;
	int adCalibrateTimeCount = 0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
	
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//required to make preference activity
		clickListener = new CheckPreferenceClickListener();
		// The list must be built before the saved state is applied below, because soundPref and
		// vibratePref are only assigned inside createPreferenceHierarchy.
		setPreferenceScreen(createPreferenceHierarchy());
		
		nameText = new EditText(context);
		secondText = new EditText(context);
		adjustBar = new SeekBar(context);
		secondAdjustBar = new SeekBar(context);
		secondAdjustBar.setEnabled(false);

		//initializing these to whatever we saved
		if(GameApp.gameSave.getBSoundEffects())
		{
			soundPref.setChecked(true);
		}
		if(GameApp.gameSave.getBVibrateEffects())
		{
			vibratePref.setChecked(true);
		}

	}

	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

		/*	The inline preference catergory*/
		PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
		inlinePrefCat.setTitle(R.string.dtitle_param_setting);
		root.addPreference(inlinePrefCat);

		soundPref = new CheckBoxPreference(this);
		soundPref.setKey("toggle_preference1");   /*Must be uniqe!!Can not reuse!!*/
		soundPref.setTitle(R.string.dtitle_param_sound);
		inlinePrefCat.addPreference(soundPref);


		// 设置事件监听器
		soundPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference pref,
					Object newValue) {
				// The listener runs before the new value is applied, so isChecked still reports
				// the old state: a box that was checked is being unchecked, which turns sound off.
				if(soundPref.isChecked()){
					
					GameData.bSoundEffect = false;
				}else{

					GameData.bSoundEffect = true;
				}
				
				GameApp.sfSfxManager.play(0, 0);
				
				return true;
			}
		});

		
		vibratePref = new CheckBoxPreference(this);
		vibratePref.setKey("toggle_preference2");   /*Must be uniqe!!Can not reuse!!*/
		vibratePref.setTitle(R.string.dtitle_param_vibreate);
		inlinePrefCat.addPreference(vibratePref);
		
		// 设置事件监听器
		vibratePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference pref,
					Object newValue) {
				
				GameApp.sfSfxManager.play(0, 0);
				// Old state again, so the 70 ms buzz fires only when vibration is being switched
				// on.
				if(!vibratePref.isChecked()){
		            GameApp.vibrator.vibrate(70);
				}
				return true;
			}
		});

		
		/*	The preference catergory for the resume item	*/
		PreferenceCategory dialogCategory = new PreferenceCategory(this);
		// The untitled category only separates the resume entry from the settings group.
		dialogCategory.setTitle("");
		root.addPreference(dialogCategory);

		// 这是返回游戏设置页面
		resumePref = new Preference(this);
		resumePref.setTitle(R.string.dtitle_param_resume);
		resumePref.setKey("preference1");
		resumePref.setOnPreferenceClickListener(clickListener);
		dialogCategory.addPreference(resumePref);
		
		return root;
	}

	class CheckPreferenceClickListener implements
	Preference.OnPreferenceClickListener {
		@Override
		public boolean onPreferenceClick(Preference pref) {
			if (pref == dialogPref) {

				showDialog(2);
			}else if(pref == exitPref){

				if(!bExitAboveActivity)
				{
					GameApp.sfSfxManager.play(0, 0);
					bExitAboveActivity = true;
				}
			}else if(pref == resumePref){
				GameApp.sfSfxManager.play(0, 0);
		        GameApp.vibrator.cancel();
		        // Both saved flags are cleared first and then set again only for checked boxes, so
		        // the saved values end up equal to the box states whatever they were before.
		        GameApp.gameSave.closeSoundEffects();
		        GameApp.gameSave.closeVibrateEffects();
		        if(soundPref.isChecked())
				{
		        	GameApp.gameSave.startSoundEffects();
				}
				if(vibratePref.isChecked())
				{
					GameApp.gameSave.startVibrateEffects();
				}
				
				// The GameData flags are read back from the values just saved, so they match the
				// saved settings.
				GameData.bSoundEffect = true;
				GameData.bVibrateEffect = true;
				if(!GameApp.gameSave.getBSoundEffects())
				{
					GameData.bSoundEffect = false;
				}
				if(!GameApp.gameSave.getBVibrateEffects())
				{
					GameData.bVibrateEffect = false;
				}
				// Tells the game view that nothing is shown above it any more.
				GameRun.bExitAboveActivity = false;
				finish();
				
				
		         System.gc();
		         System.gc();
		         System.gc();
			}
			return true;
		}
	}

	protected Dialog onCreateDialog(int id) {
		AlertDialog adDialog = null;
		// Only id 3 builds a dialog; any other id returns null.
		switch(id) {
		case 3:
			adDialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle("Confirmation")				
			.setMessage("Are you sure to reset all settings to default values(except name)?")
			.setCancelable(false)
			.setPositiveButton("ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Reset ticks both boxes and saves both flags as true; GameData is updated
					// only when the screen is left.
					soundPref.setChecked(true);
					vibratePref.setChecked(true);
					GameApp.gameSave.startSoundEffects();
					GameApp.gameSave.startVibrateEffects();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();
			break;
		}

		return adDialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bRet = true;
		switch (keyCode) {
		// Same save-and-sync sequence as the resume entry; super.onKeyDown then gives the back key
		// its normal handling.
		case KeyEvent.KEYCODE_BACK:
			GameApp.sfSfxManager.play(0, 0);
			GameApp.vibrator.cancel();
			GameApp.gameSave.closeSoundEffects();
			GameApp.gameSave.closeVibrateEffects();
			if(soundPref.isChecked())
			{
				GameApp.gameSave.startSoundEffects();
			}
			if(vibratePref.isChecked())
			{
				GameApp.gameSave.startVibrateEffects();
			}
			
			GameData.bSoundEffect = true;
			GameData.bVibrateEffect = true;
			if(!GameApp.gameSave.getBSoundEffects())
			{
				GameData.bSoundEffect = false;
			}
			if(!GameApp.gameSave.getBVibrateEffects())
			{
				GameData.bVibrateEffect = false;
			}
			
			GameRun.bExitAboveActivity = false;
			
	         System.gc();
	         System.gc();
	         System.gc();
			bRet = super.onKeyDown(keyCode, msg);
			break;
		// The directional and centre keys are reported as handled without reaching super.
		case KeyEvent.KEYCODE_DPAD_UP:
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT://左键
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT://右键
			bRet = true;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			bRet = true;
			break;
		default:
			bRet = super.onKeyDown(keyCode, msg);
			break;
		}		
		return bRet;
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		// The static flag is consumed once here and cleared.
		if(bBgPicChanged)
		{
			bBgPicChanged = false;
			bgPicPref.setChecked(false);
		}
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// Static flags would otherwise carry over into the next instance of this screen.
		bExitAboveActivity = false;
		bBgPicChanged = false;
	}
	

}
