/*
 * Help screen: loads the gamehelp layout and leaves when its button or the back key is pressed.
 * Both paths play sound 0 and clear GameRun.bExitAboveActivity first.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class GameHelp extends Activity{
	Button pBack;
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);//void setVolumeControlStream (int streamType) 
		this.setContentView(R.layout.gamehelp);
		
		pBack = (Button) findViewById(R.id.help);
		pBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//听按钮
				GameApp.sfSfxManager.play(0, 0);
				GameRun.bExitAboveActivity = false;
				GameHelp.this.finish();
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//听按钮
			GameApp.sfSfxManager.play(0, 0);
			GameRun.bExitAboveActivity = false;
			break;			
		}
		// Passes BACK to Activity's default handling, which closes the screen.
		return super.onKeyDown(keyCode, msg);
	}
}
