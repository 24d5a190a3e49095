package Blasting.goodteam.cn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class GameRun extends View {
	public static boolean bExitAboveActivity = false;
	
	Context context;
	Blasting_2 blasting;
	GameApp gameApp;
	View gameRun = this;
	
	public GameRun(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		// The context must be a Blasting_2 activity; any other context fails this cast.
		blasting = (Blasting_2)context;
		setFocusable(true);
	    setFocusableInTouchMode(true);
	    gameApp = new GameApp(context,gameRun);
	    setBackgroundColor(Color.BLACK);
	}
	
	/**
	 * Each draw updates the game once and invalidate() schedules the next frame, forming the game
	 * loop on the UI thread.
	 */
	protected void onDraw(Canvas canvas) {

		// update the game state
		gameApp.Update();
		
		// render
		gameApp.Render(canvas);
		
		// call invalide() to draw again
	    invalidate();
	}
	
	public boolean onTouchEvent(MotionEvent event){
	    float x = event.getX();
	    float y = event.getY();
	    
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: 
			gameApp.TouchesBegan(x, y);
			break;
		case MotionEvent.ACTION_UP:
			gameApp.TouchesEnded(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			gameApp.TouchesMoved(x, y);
			break;
		}
		
		// Returning true for every action keeps this view receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		gameApp.onKeyDown(keyCode,msg);
		return super.onKeyDown(keyCode, msg);
	}
	
	/** This is to finish the game.*/
	public void finishGame(){
		
		//make some final setting
		bExitAboveActivity = false;
		
		// release resources
		Resources.Release();
		
		// release the game data
		GameData.Reset();
		
		// release resources in GameApp
		gameApp.releaseResource();
		
		//finish
		blasting.finish();
	}
	
	/** This is to start another activity.*/
	public void startActivityFor(GameData.ActivityName activityName){

		switch(activityName){
		case GamePause:
			blasting.startActivity(new Intent(context, MarathonPause.class));
			break;
		case GameMenu:
			blasting.startActivity(new Intent(context, Menu.class));
			break;
		case InputName:
			blasting.startActivity(new Intent(context, InputName.class));
			break;
		case ChoseMission:
			blasting.startActivity(new Intent(context, ChoseMission.class));
			break;
		}
		
	}
	
	/** This is to finish the activity when the index is zero.*/
	public void killActivity(int uIndex){
		bExitAboveActivity = false;
		// Only index 0 finishes the activity; any other index just clears the overlay flag.
		if (uIndex == 0) {
			blasting.finish();
		}
		
	}
	
	/** This is to show the certain dialog on runtime.*/
	public void showDialogFor(GameData.DialogName dialogName){
		
		// The flag is set before the dialog is shown so other code can tell an overlay is above
		// the game.
		bExitAboveActivity = true;
		
		switch(dialogName){
		case BackFormGamePlay:
			blasting.showDialog(3);
			break;
		case CanNotNext:
			blasting.showDialog(4);
		}
		
	}
	
	/** This is to change the background color.*/
	public void changeScreenColor(int color){
		setBackgroundColor(color);
	}
	
	/** Deal with the information returned from the other Activities.*/
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		gameApp.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void onResume() {
		gameApp.onResume();
	}

}
