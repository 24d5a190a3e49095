/*
 * Wraps Scoreloop setup and the launching of the score, challenge, profile, message and result
 * screens. The constructor must run first: it stores the context in a static field, initialises
 * ScoreloopManager with three game modes starting at 0, and builds the shared intents that the
 * start methods reuse. submitScore casts that same context to Blasting_2, so the context given
 * must be that activity. StartGameForChallenge only sets flags in GameData and GameRun and plays a
 * sound.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.Blasting_2;
import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.GameRun;

import android.content.Context;
import android.content.Intent;

public class CScoreLoopManager {
	
	/**
	 * Static, so every instance uses the context from the most recently constructed manager.
	 */
	static Context context = null;
	
	private static final String GAME_ID = "YOUR_GAME_ID";
	private static final String GAME_SECRET = "YOUR_GAME_SECRET";
	private static final int GAME_MODE_MIN = 0;
	private static final int GAME_MODE_COUNT = 3;
	
	public static Intent Intent_GameOver = null;
	public static Intent Intent_GameResult = null;
	public static Intent intent_link = null;
	
	public static String balance = " ";
	
	public CScoreLoopManager(Context cntx){
		context = cntx;
		ScoreloopManager.init(cntx, GAME_ID, GAME_SECRET, GAME_MODE_MIN, GAME_MODE_COUNT);
		
		Intent_GameOver = new Intent(cntx, GameOverActivity.class);
		Intent_GameResult = new Intent(cntx, GameResultActivity.class);
		intent_link = new Intent(cntx,HighscoresActivity.class);
	}
	
	public void release()
	{
		// Only the three intents are cleared; the static context and the Scoreloop setup stay as
		// they are.
		intent_link		= null;
		Intent_GameOver = null;
		Intent_GameResult = null;
	}
	
	public void submitScore(int aScore, int aGameMode) {
		CSLSubmitScore slsb = new CSLSubmitScore();
		slsb.root = (Blasting_2)context;
		slsb.SubmitScoreToScoreloop(aScore, aGameMode);
	}
	
	
	public void startHighScore(){		
		context.startActivity(intent_link);
	}
	
	public void startChallenge(){	
			context.startActivity(new Intent(context,ChallengesActivity.class));
	}
	
	public void startChallenge(int aGameOver){	
		Intent temp = new Intent(context,ChallengesActivity.class);
		temp.putExtra("gameover", aGameOver);
		
		context.startActivity(temp);
	}
	
	public void startProfile(){	
		context.startActivity(new Intent(context,ProfileActivity.class));
}

	public void startPostMsg(){	
		context.startActivity(new Intent(context,PostMessageActivity.class));
	}	
	
	public void startSubmit(int aScore){
		// Continued games (6, 2) go as their modes 5 and 1; any other play mode is submitted as mode 0.
		int gameMode = 0;
		if(GameData.pmCurrentPalyModle==GameData.PlayModle_Competition || GameData.pmCurrentPalyModle==GameData.PlayModle_CompetitionContinue)
			gameMode = GameData.PlayModle_Competition;
		else if(GameData.pmCurrentPalyModle==GameData.PlayModle_Marathon || GameData.pmCurrentPalyModle==GameData.PlayModle_MarathonContinue)
			gameMode = GameData.PlayModle_Marathon;
		
		// The score and mode travel to GameResultActivity as extras under its KEY_RESULT and
		// KEY_MODE keys.
		Intent temp = new Intent(context,GameResultActivity.class);
		temp.putExtra(GameResultActivity.KEY_RESULT, aScore);
		temp.putExtra(GameResultActivity.KEY_MODE, gameMode);
		context.startActivity(temp);
	}
	
	public void startGameOver(int aScore){
		// Acts only when a challenge is current. The shared intent is reused, so its extras are
		// overwritten on each call, and the mode sent here is always 0.
		if (ScoreloopManager.hasCurrentChallenge()){
			Intent_GameResult.putExtra(GameResultActivity.KEY_RESULT, aScore);
			Intent_GameResult.putExtra(GameResultActivity.KEY_MODE, 0);
			context.startActivity(Intent_GameResult);
		}
	}
	
	public void cancelChallenge(){
		// Clearing the current challenge sends later score submissions through ScoreController
		// instead of the challenge path.
		ScoreloopManager.setCurrentChallenge(null);
	}
	
	public static void StartGameForChallenge(){
		// Marks the next game as a challenge and records ScoreLoop as where play returns from;
		// callers then pop the Scoreloop screens.
		GameRun.bExitAboveActivity = true;
		GameApp.sfSfxManager.play(0, 0);
		GameData.nFadeing = 1;
		GameData.returnModle = GameData.ReturnModle.FromScoreLoopPlayChallenge;
		GameData.bChallenge = true;
		System.out.println("CScoreLoopManager.StartGameForChallenge");
	};
	
	
}
