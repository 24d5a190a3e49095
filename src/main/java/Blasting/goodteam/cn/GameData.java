/*
 * Holds process-wide static game state: integer play-mode codes, enums naming activities, dialogs
 * and return reasons, sound and vibration switches, request and result codes, and server message
 * fields. Reset clears the per-session fields but leaves uCurrentMission, bSoundEffect,
 * bVibrateEffect and strServerVersionId unchanged.
 */
package Blasting.goodteam.cn;

public class GameData {
	/**
	 * Each mode has a Continue code one higher; PlayModle2 lists the same modes in order, so
	 * ordinal = code - 1.
	 */
	public static final int PlayModle_Marathon = 1;// 记录时间 
	public static final int PlayModle_MarathonContinue = 2;
	public static final int PlayModle_Mission = 3;// 任务 
	public static final int PlayModle_MissionContinue = 4;
	public static final int PlayModle_Competition = 5;// 比击
	public static final int PlayModle_CompetitionContinue = 6;
	public static int uCurrentMission = 1;
	public static enum ActivityName{
		GamePause,
		GameMenu,
		InputName,
		ChoseMission,
	}
	public static enum DialogName{
		GameOptions,
		BackFormGamePlay,
		CanNotNext,
	}
	public static enum ReturnModle{
		FromGamePlayShowGrey,// 显示灰色区域
		FromGamePlayPause,
		FromGamePlayKeyBack,//键被按下
		FromGamePlayComplete,//关卡完成
		FromGameResultNext,
		FromGameResultRestart,
		FromGameResultExit,
		FromGameResultKeyBack,
		FromChoseMission,
		FromChoseMissionKeyBack,
		FromMenuKeyBack,
		FromMenuPlay,
		FromScoreLoopPlayChallenge,
		FromScoreLoopRank,
		FromScoreLoopHighScore,
	}
	/**
	 * Null until a screen records why control returned; Reset sets it back to null.
	 */
	public static ReturnModle returnModle = null;
	public static int nFadeing = 0;// 淡入
	public static boolean bSoundEffect = true;
	public static boolean bVibrateEffect = true;
	public static final int uRequestOfPause = 0;
	public static final int uResultOfPauseContinue = 1;
	public static final int uResultOfPauseExit = 2;
	public static boolean bShowServerMesg = false;
	public static String strSeverMesgUrl = "";
	public static String strServerVersionId = "";
	public static final int uRequestOfInputname = 1;
	public static enum PlayModle2{
		Marathon,
		MarathonContinue,
		Mission,
		MissionContinue,
		Competition,
		CompetitionContinue
	}
	public static boolean bExitGame = false;
	public static boolean bGameResultPBEnabled = false;
	/**
	 * 0 matches no PlayModle constant, since those start at 1.
	 */
	public static int pmCurrentPalyModle = 0;
	public static boolean bChallenge = false;
	public static void Reset(){
		//各种清0
		pmCurrentPalyModle = 0;
		returnModle = null;
		nFadeing = 0;
		bShowServerMesg = false;
		strSeverMesgUrl = "";
		bExitGame = false;
		bGameResultPBEnabled = false;
		bChallenge = false;
	}
}
