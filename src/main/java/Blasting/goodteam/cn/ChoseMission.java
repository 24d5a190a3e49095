package Blasting.goodteam.cn;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * The mission chooser, started by GameApp for play mode 3; it answers through GameData, and
 * GameApp starts the chosen mission (or goes back to the menu) when the fade is done.
 */
public class ChoseMission extends Activity {
	/**
	 * Parallel to auMissionStar: index i is mission i + 1 in both, so the two must keep the same
	 * length and order.
	 */
	int[] auMissionButton = { R.id.mission01, R.id.mission02, R.id.mission03, R.id.mission04,
			R.id.mission05, R.id.mission06, R.id.mission07, R.id.mission08, R.id.mission09,
			R.id.mission10, R.id.mission11, R.id.mission12, R.id.mission13 };
	int[] auMissionStar = { R.id.missionstar01, R.id.missionstar02, R.id.missionstar03,
			R.id.missionstar04, R.id.missionstar05, R.id.missionstar06, R.id.missionstar07,
			R.id.missionstar08, R.id.missionstar09, R.id.missionstar10, R.id.missionstar11,
			R.id.missionstar12, R.id.missionstar13 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.chosemission);

		// a star for each mission already passed
		int[] auCompleted = GameApp.gameSave.getCompletedMission();
		for (int i = 0; i < auMissionButton.length; i++) {
			// Missions count from 1, so button 0 chooses mission 1.
			final int uMission = i + 1;
			// The save must hold at least one entry per button; 1 marks a passed mission.
			findViewById(auMissionStar[i]).setVisibility(auCompleted[i] == 1 ? View.VISIBLE : View.INVISIBLE);
			findViewById(auMissionButton[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GameApp.sfSfxManager.play(0, 0);
					// Set before Leave, because the chosen mission is read once the fade is done.
					GameData.uCurrentMission = uMission;
					Leave(GameData.ReturnModle.FromChoseMission);
				}
			});
		}
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				Leave(GameData.ReturnModle.FromChoseMissionKeyBack);
			}
		});
	}

	/** GameApp waits in CHOSEMISSION until the fade tells it where to go. */
	void Leave(GameData.ReturnModle returnModle) {
		GameData.returnModle = returnModle;
		// returnModle is set first, because the fade's end acts on it.
		GameData.nFadeing = 1;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumed, so BACK leaves through the fade like the back button, but without the
			// click sound.
			Leave(GameData.ReturnModle.FromChoseMissionKeyBack);
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}
}
