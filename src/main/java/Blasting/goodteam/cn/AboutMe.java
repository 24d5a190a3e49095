/*
 * Shows the about layout with the volume keys tied to the music stream. It closes either through
 * its back button or the BACK key, and both paths play sound 0 and clear
 * GameRun.bExitAboveActivity before the screen goes.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/** The about screen, opened from the menu; leaving it lets the menu's buttons answer again. */
public class AboutMe extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setTitle(R.string.dtitle_aboutus);
		this.setContentView(R.layout.aboutme);

		Button pBack = (Button) findViewById(R.id.button10);
		pBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				GameRun.bExitAboveActivity = false;
				AboutMe.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameApp.sfSfxManager.play(0, 0);
			GameRun.bExitAboveActivity = false;
		}
		// BACK is not consumed here, so the default handling still closes the screen after the
		// flag is cleared.
		return super.onKeyDown(keyCode, msg);
	}
}
