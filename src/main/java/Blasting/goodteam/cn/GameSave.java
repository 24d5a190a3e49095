package Blasting.goodteam.cn;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.StringTokenizer;

public class GameSave
{
	/*This file is to save all of the game data.*/
	
	/** The context of the whole project.*/
	Context context;
	
	/** The file name for saving all the datas.*/
	public final String PREFS_NAME;
	
	/** The object for store the PREFS_NAME file.*/
	public SharedPreferences stored;
	
	/** The object for make some change to the file in PREFS_NAME.*/
	public SharedPreferences.Editor updater;
	
	/**The user name. (Default: userName)*/	
	public final String strUserName = "strUserName";
	
	/**The current score (the score in the current game round).*/	
	public final String uCurrentScore = "uCurrentScore";
	
	/**The best score (Default: Zero).*/
	public final String uBestScore = "uBestScore";

	
	/**The flag showing whether to save the game when back from a game play or not.*/
	public final String bSavaMarathon = "bSavaMarathon";
	
	/**The flag showing whether to save the game when back from a game play or not.*/
	public final String bSavaMission = "bSavaMission";
	
	/**The flag showing whether to save the game when back from a game play or not.*/
	public final String bSavaCompetition = "bSavaCompetiton";
	
	
	/**The flag showing which version of the game you are using. (Setting values to the data)*/
	public final String strVersion = "strVersion";
	
	/**The flag showing whether you are first playing or not.*/
	public final String bFirstPaly = "bFirstPaly";
	
	/**The flag showing the efficiency of the sound effects.*/
	public final String bSoundEffects = "bSoundEffects";
	
	/**The flag showing the efficiency of the vibrate effects.*/
	public final String bVibrateEffects = "bVibrateEffects";
	
	/**The flag showing the missions that have been played and passed.*/
	public final String strCompletedMission = "strCompletedMission";
	
	public GameSave(Context appContext) 
	{
		this.context = appContext;
		
		PREFS_NAME = "GameDataSaveFile";
		
		// One shared editor serves every write, and each setter commits at once.
		stored = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		updater = stored.edit();
	}
	
	/** These setting values do not relate with the game data. They all are simple setting values.*/
	public void setVersionDefaultValue(){
		
		updater.putString(strVersion, "1.1.2");
		updater.commit();
	}
	
	/** Default Value for saving, to initialize the game data.*/
	public void setGameDefaultValue(){
		
		updater.putString(strVersion, "1.1.2");
		
		updater.putBoolean(bFirstPaly, false);
		updater.putBoolean(bSoundEffects, true);
		updater.putBoolean(bVibrateEffects, true);

		updater.putString(strUserName, "userName");
		
		updater.putInt(uBestScore, 0);
		
		updater.putInt(uCurrentScore, 0);
		
		updater.putBoolean(bSavaMarathon, false);
		updater.putBoolean(bSavaMission, false);
		updater.putBoolean(bSavaCompetition, false);
		
		updater.commit();
	}
	
	public void ClearSaveMarathonFlags(){
		
		updater.putBoolean(bSavaMarathon, false);
		updater.commit();
	}
	
	public void ClearSaveMissionFlags(){
		
		updater.putBoolean(bSavaMission, false);
		updater.commit();
	}
	
	public void ClearSaveCompetitionFlags(){
		
		updater.putBoolean(bSavaCompetition, false);
		updater.commit();
	}

	/** One Get method: to get the game data at any time*/
	 
	 /** To get whether you are first playing the game or not.(Get and Update) */
	public boolean getIsFirstPlayGame(){
		
		// Defaults to true when the key is absent, and the first read writes false, so only the
		// first call ever returns true.
		boolean bFirstGameNow = stored.getBoolean(bFirstPaly, true);
		
		if(bFirstGameNow){
			
			updater.putBoolean(bFirstPaly, false);
			updater.commit();
			return true;
		}
		
		return false;
	}
	
	/** To get the defaulted user name.*/
	public String getStrUserName(){
		
		return stored.getString(strUserName, "userName");
	}
	
	/** To get whether you are quit at a game play or not.*/
	public boolean getBSaveMarathon(){
		
		return stored.getBoolean(bSavaMarathon, false);
	}
	/** To get whether you are quit at a game play or not.*/
	public boolean getBSaveMission(){
		
		return stored.getBoolean(bSavaMission, false);
	}
	/** To get whether you are quit at a game play or not.*/
	public boolean getBSaveCompetiton(){
		
		return stored.getBoolean(bSavaCompetition, false);
	}
	
	/** To get the version of the game you are using.*/
	public String getStrVersion(){
		
		// Returns an empty string when no version has been written yet.
		return stored.getString(strVersion, "");
	}
	
	/** To get the sound control value of the game.*/
	public boolean getBSoundEffects(){
		
		// Sound and vibration both default to on when never saved, matching setGameDefaultValue.
		return stored.getBoolean(bSoundEffects, true);
	}
	
	/** To get the vibrate control value of the game.*/
	public boolean getBVibrateEffects(){
		
		return stored.getBoolean(bVibrateEffects, true);
	}
	
	/** To get the current score of the current game round.*/
	public int getUCurrentScore2(){
		
		return stored.getInt(uCurrentScore, 0);
	}
	
	/** To get the best score of this game.*/
	public int getUBestScore2(){
		
		return stored.getInt(uBestScore, 0);
	}
	
	
	public void SaveMarathonFlags(){
		updater.putBoolean(bSavaMarathon, true);
		updater.commit();
	}
	
	public void saveMissionFlags(){
		updater.putBoolean(bSavaMission, true);
		updater.commit();
	}
	
	public void SaveCompetitionFlags(){
		updater.putBoolean(bSavaCompetition, true);
		updater.commit();
	}
	
	public void saveUCurrentScore2(int uScore){
		
		updater.putInt(uCurrentScore, uScore);
		updater.commit();
	}
	
	/** One update method: to update the current data*/
	 
	 /** To update the user name of the game.*/
	public void updateStrUserName(String userName){
		
		updater.putString(strUserName, userName);
		updater.commit();
	}
	
	/** To update the best score of this game.*/
	public void updateBestScore2(int uScore){
		
		updater.putInt(uBestScore, uScore);
		updater.commit();
	}
	
	/** To set the sound control value of the game true.*/
	public void startSoundEffects()
	{
		updater.putBoolean(bSoundEffects, true);
		updater.commit();
	}
	
	/** To set the sound control value of the game false.*/
	public void closeSoundEffects()
	{
		updater.putBoolean(bSoundEffects, false);
		updater.commit();
	}
	

	/** To set the vibrate control value of the game true.*/
	public void startVibrateEffects()
	{
		updater.putBoolean(bVibrateEffects, true);
		updater.commit();
	}
	
	/** To set the vibrate control value of the game false.*/
	public void closeVibrateEffects()
	{
		
		updater.putBoolean(bVibrateEffects, false);
		updater.commit();
	}
	
	/** Records the passed missions.*/
	public void SaveCompletedMission(int uCurrentMission)
	{
		// Missions are appended as ".n", e.g. passing 3 then 7 stores ".3.7"; a mission passed
		// twice appears twice.
		String strMissions = stored.getString(strCompletedMission, "");
		strMissions += ".";
		strMissions += uCurrentMission;
		updater.putString(strCompletedMission, strMissions);
		updater.commit();
	}
	
	public int[] getCompletedMission()
	{
		String strMissions = stored.getString(strCompletedMission, "");
		StringTokenizer tokenizer = new StringTokenizer(strMissions, ".");
		// Only missions 1 to 14 fit; a stored 0 or a value above 14 throws
		// ArrayIndexOutOfBoundsException, while duplicates just set the same slot again.
		int[] auCompletedMission = new int[14];
    	while(tokenizer.hasMoreTokens()){
    		
    		// A token that is not a number throws NumberFormatException.
    		int i = Integer.parseInt(tokenizer.nextToken());
    		auCompletedMission[i - 1] = 1;
    	}
		return auCompletedMission;
	}
	
	
}
