/*
 * Lets the player edit the stored user name, starting from the value in GameApp.gameSave. Submit
 * or the Enter key runs judgeName, which accepts only ASCII letters and digits, saves the name,
 * asks Blasting_2 to show its loading dialog and closes the screen. Any other character opens the
 * error dialog instead, and its OK button empties the field. Cancel closes without saving, and
 * both buttons set GameData.bGameResultPBEnabled and clear GameRun.bExitAboveActivity.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class InputName extends Activity {
	
	EditText nameText;
	Context context = this;
	
	Button[] aMenuButton = new Button[2];
	
    /**
     * Set once the field holds 20 characters and one typing key has been let through; later typing
     * keys are then swallowed until a delete.
     */
    boolean bNameFull = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {

    	super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		
		this.setContentView(R.layout.inputname);
		this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		aMenuButton[0] = (Button) findViewById(R.id.submit);
		aMenuButton[1] = (Button) findViewById(R.id.cancel);
		
		
        nameText = (EditText) findViewById(R.id.newName);
        nameText.setText(GameApp.gameSave.getStrUserName());
        
        aMenuButton[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 触摸屏点击事件监听
				GameRun.bExitAboveActivity = false;
				judgeName();
				// Set whether or not judgeName accepted the name.
				GameData.bGameResultPBEnabled = true;
			}
		});
        
        aMenuButton[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 触摸屏点击事件监听
				GameData.bGameResultPBEnabled = true;
				GameRun.bExitAboveActivity = false;
				finish();
			}
		});
        
        
        nameText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				
				if(keyCode == KeyEvent.KEYCODE_ENTER)
				{
					judgeName();
					return true;
				}else if(nameText.getText().length() == 20 && (KeyEvent.KEYCODE_DEL != keyCode&&KeyEvent.KEYCODE_DPAD_UP
						!= keyCode && KeyEvent.KEYCODE_DPAD_DOWN
						!= keyCode && KeyEvent.KEYCODE_DPAD_LEFT
						!= keyCode && KeyEvent.KEYCODE_DPAD_RIGHT
						!= keyCode))
				{
					if(bNameFull)
					{
						return true;
					}else
					{
						bNameFull = true;
					}
					
				}else if(KeyEvent.KEYCODE_DEL == keyCode)
				{
					bNameFull = false;
				}
				return false;
			}
        });    
    }
    
    public void judgeName()
    {

		// An empty field does nothing and the screen stays open.
		if(nameText.getText().length() != 0)
        {

			String inputName = nameText.getText().toString();

			// only letters and digits are allowed
			for(int i = 0;i < inputName.length();i++)
			{
				// Each index is compared against ASCII ranges, so any accented or non-Latin
				// character fails and stops the check at once.
				if(!((inputName.codePointAt(i) >= '0' && inputName.codePointAt(i) <= '9') ||
					(inputName.codePointAt(i) >= 'A' && inputName.codePointAt(i) <= 'Z') ||
					(inputName.codePointAt(i) >= 'a' && inputName.codePointAt(i) <= 'z')))
				{
					this.showDialog(0);
					
					return;
				}
			}
    		// The name is saved only after every character has passed.
    		finish();
	        GameApp.gameSave.updateStrUserName(inputName);
	        
    	    Blasting_2.bShowLoadingDialog = true;


        }

    }
    
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bRet = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Menu, back and space return false without calling super.
			bRet = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			bRet = false;
			GameRun.bExitAboveActivity = false;
			break;
		case KeyEvent.KEYCODE_SPACE:
			bRet = false;
			break;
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
	protected void onPause() {
		super.onPause();
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
	}
	
	protected Dialog onCreateDialog(int id) {

		// The id is ignored, so every request builds this input-error dialog.
		return new AlertDialog.Builder(this)
		.setIcon(R.drawable.remindicon)
		.setTitle("Input error!")				
		.setMessage("The name limited (a..z)  (A..Z)  (0..9)")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				nameText.setText("");      
			}
		})
		.create();
	}

}
