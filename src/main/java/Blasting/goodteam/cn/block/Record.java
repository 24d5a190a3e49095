/*
 * Keeps one game's score, level, fall speed, combo depth and per-color blast tallies, and saves
 * them, the board and the held piece to a SharedPreferences file chosen by play mode. The game
 * passes each cleared block to recordBlast and each clear to ComputeScoreAddToCurrent, which
 * scores it with the combo multiplier, then checks level-up and, in mission mode, completion.
 * Level-up and completion set flags that the caller reads and resets through the isB/Clear pairs.
 * Each Save…Data method writes the keys its matching set…FromFile method reads, so a resumed game
 * must be restored through the method for its mode.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.StringTokenizer;

//纪录管理类
public class Record {
	public static final int uSpeedAfterAdd	= 32;//加速后的最高速度
	/**
	 * Cap that JudgeLevelUp applies to uSpeedFallCurrent: at speed 31 a level-up gives 32, and
	 * later level-ups keep it at 32.
	 */
	public static final int uSpeedFallWall	= 32;//方块坠落的最高速度
	private static final int uSpeedPerAdd	= 1; //每次加速的量

	//Mission模式
	protected int uMustBlastCountRed;
	protected int uMustBlastCountYellow;
	protected int uMustBlastCountGreen;
	protected int uMustBlastCountBlue;
	protected int uMustBlastCountPurple;
	protected int uMustBlastCountOrange;
	
	/**
	 * Blasts of each color in the current game, raised by recordBlast and restored or zeroed by
	 * the mission load and clear methods.
	 */
	public int uCurrentBlastCountRed = 0;
	public int uCurrentBlastCountYellow = 0;
	public int uCurrentBlastCountGreen = 0;
	public int uCurrentBlastCountBlue = 0;
	public int uCurrentBlastCountPurple = 0;
	public int uCurrentBlastCountOrange = 0;
	
	
	/**
	 * Counts every blast of the six colors; JudgeLevelUp compares this total, not the score, with
	 * the level thresholds, and every save method stores it.
	 */
	public int uHistoryBlastCountAll = 0;// 历史总共消除的方块数,用来算级别

	/**
	 * Sum of scores added since the last ClearUAddScore, while uCurrentScore keeps growing and is
	 * only replaced when loaded from file.
	 */
	private int uAddScore = 0;//本次加分
	protected int uCurrentScore = 0;// 当前分数，游戏开始就为0，一直累计
	protected int uBestScore = 0;// 最高纪录

	protected int uCurrentLevel = 1;// 游戏一开始的默认等级
	protected boolean bLevelUp = false;//提级了
	
	protected boolean bCompleted =false;//此次任务完成

	
	/**
	 * Combo depth: 0 or 1 gives no multiplier in ComputeScore, and each step above 1 doubles the
	 * score.
	 */
	protected int uCountOfContinuingBlast = 0;// 当前处于第几连

	/**
	 * Starts at 1, or 4 in competition mode; each level-up adds 1 up to uSpeedFallWall, while
	 * addExtraSpeedToFallCurrent adds without that cap.
	 */
	protected int uSpeedFallCurrent = 1;// 方块坠落当前速度

	/**
	 * One-based mission number that indexes strMissionParam and is passed to SaveCompletedMission.
	 */
	protected int uCurrentMission = 0;//当前模式为Mission时的相关数据
	/**
	 * One entry per mission, 24 in all: six dot-separated counts in the order red, yellow, green,
	 * blue, purple, orange; entry 1 reads as red 3, yellow 10, the rest 0, and Integer.parseInt
	 * reads "07" as 7.
	 */
	String strMissionParam[]={
	"3.10.0.0.0.0", "10.20.20.20.20.100","07.02.04.03.08.05",
	"07.02.04.03.08.05","07.02.04.03.08.05","07.02.04.03.08.05",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01",
	"00.00.00.00.00.01","00.00.00.00.00.01","00.00.00.00.00.01"
	};
	/**
	 * Copied from GameData when the object is built; the field initializer runs before the
	 * constructor body that branches on it.
	 */
	protected  int playModle = GameData.pmCurrentPalyModle;
	
	/**
	 * Assigned once in each constructor branch; each mode has its own file, so shared keys such as
	 * uCurrentScore hold separate values per mode.
	 */
	final public String PREFS_NAME ;
	/**
	 * stored reads and updater writes the same file; every save method ends with commit, which
	 * writes synchronously.
	 */
	public  SharedPreferences stored;
	public  SharedPreferences.Editor updater;
	
	public Record(Context context)
	{
		// Any mode other than the four marathon and competition values, unknown ones included,
		// uses the mission file.
		if((playModle==GameData.PlayModle_Marathon)||(playModle==GameData.PlayModle_MarathonContinue))
		{
			PREFS_NAME = "marathonSaveFile";
			stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			updater = stored.edit();	
		}
		else if((playModle==GameData.PlayModle_Competition)||(playModle==GameData.PlayModle_CompetitionContinue))  //竞速模式
		{
			PREFS_NAME = "competitonSaveFile";
			stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			updater = stored.edit();
			
			uSpeedFallCurrent = 4;
		}
		else  //Mission模式
		{
			PREFS_NAME = "MissionSaveFile";
			stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			updater = stored.edit();
		}
	}
	// //////////////////////////////////////////////////////
	public int getUSpeedFallCurrent() {
		return uSpeedFallCurrent;
	}

	public void addExtraSpeedToFallCurrent(int speedAdd) {
		// Adds without the uSpeedFallWall cap that JudgeLevelUp applies.
		uSpeedFallCurrent += speedAdd;
	}

	public int getUHistoryBlastCountAll() {
		return uHistoryBlastCountAll;
	}

	public void setUHistoryBlastCountAll(int count){
		uHistoryBlastCountAll = count;
	}	
	
	public void recordBlast(BlockAbs block)
	{
		// A block whose Color matches none of the six cases is ignored, so neither its color tally
		// nor the history total changes.
		switch (block.Color) {
		case red:
			uCurrentBlastCountRed++;
			uHistoryBlastCountAll++;
			break;
		case yellow:
			uCurrentBlastCountYellow++;
			uHistoryBlastCountAll++;
			break;
		case green:
			uCurrentBlastCountGreen++;
			uHistoryBlastCountAll++;
			break;
		case blue:
			uCurrentBlastCountBlue++;
			uHistoryBlastCountAll++;
			break;
		case purple:
			uCurrentBlastCountPurple++;
			uHistoryBlastCountAll++;
			break;
		case orange:
			uCurrentBlastCountOrange++;
			uHistoryBlastCountAll++;
			break;	
		}
	}	
	
	//算分
	public int ComputeScore(int uArrayCount, int uBlockCount) {
		// The base depends on uArrayCount: with 0 it is 50 per block, so 3 blocks give 150; with 1
		// it is 50 plus 50 per block beyond 3, so 4 blocks give 100; from 2 up it is 500 per array
		// beyond 1 plus 100 per block beyond three per array, so 2 arrays with 7 blocks give 500 +
		// 0 + 100 = 600.
		int uScore = 0;
		// 第一次消三连，积分为50分
		if (uArrayCount == 0) 
		{
			uScore = 50*uBlockCount;
		}
		// 第二次进行四连时为100分，很明显游戏中可消的最少为三连，所以这是这个消是同时把四个排全消了
		else if (uArrayCount == 1) {
			uScore = 50+(uBlockCount-3)*50;
		}
		// 第三次进行五连时为500分，六连时为600分，依次向上推
		else {
			uScore = 500+(uArrayCount-2)*500+(uBlockCount-uArrayCount*3)*100;
		}

		// 连击分数，第二次就要乘上一倍，第三次乘两倍，以此类推
		for (int i = 2; i <= uCountOfContinuingBlast; i++) {
			uScore *= 2;
		}
		return uScore;
	}
	

	
	//当前得分 = 当前得分+得到分数
	public void ComputeScoreAddToCurrent(int uArrayCount, int uBlastCount) {
		// Both totals take the same score before the checks run; the checks read the blast
		// tallies, so recordBlast should run for the cleared blocks before this call.
		int uScore = ComputeScore(uArrayCount,uBlastCount);
		
		uAddScore += uScore;
		uCurrentScore += uScore;
		
 
		//达到升级条件
		if((playModle == GameData.PlayModle_Marathon) || (playModle == GameData.PlayModle_MarathonContinue))
		{
			JudgeLevelUp();
		}
		else if((playModle == GameData.PlayModle_Competition)||(playModle == GameData.PlayModle_CompetitionContinue))
		{
			JudgeLevelUp();
		}
		else
		{
			JudgeLevelUp();
			JudgeComplete();
		}
	}
	
	//升级
	public boolean JudgeLevelUp() {
		// The threshold is the cumulative blast total needed to leave uCurrentLevel: level 1 needs
		// 70, 2 needs 140, 3 needs 200, 5 needs 310, 11 needs 600, 20 hits the 11–20 branch first
		// and needs 960, and 21 needs 990; a level below 1, such as 0 loaded by default, matches
		// no branch and leaves the threshold at 0.
		int uLevelUpCount = 0;
		if ((uCurrentLevel >= 1) && (uCurrentLevel <= 2)) {
			uLevelUpCount = uCurrentLevel * 70;// 1级->2级是70个，2级->3级时累计是140个
		} else if ((uCurrentLevel >= 3) && (uCurrentLevel <= 4)) {
			uLevelUpCount = uCurrentLevel * 60 - 120 + 140;// 3级->4级时累计是200个，4级->5级时累计是260个
		} else if ((uCurrentLevel >= 5) && (uCurrentLevel <= 10)) {
			uLevelUpCount = uCurrentLevel * 50 - 200 + 260;// 5级->6级时累计是310个，以后每级增加50个
		} else if ((uCurrentLevel >= 11) && (uCurrentLevel <= 20)) {
			uLevelUpCount = uCurrentLevel * 40 - 400 + 560;// 11级->12级时累计是600个，以后每级增加40个
		} else if ((uCurrentLevel >= 20) && (uCurrentLevel <= 32)) {
			uLevelUpCount = uCurrentLevel * 30 - 600 + 960;// 以后每级增加30个
		} else if (uCurrentLevel > 32) {
			uLevelUpCount = uCurrentLevel * 30 - 600 + 960;// 以后每级增加30个
		}

		// At most one level is gained per call, even when the total already passes several
		// thresholds; bLevelUp stays set until ClearBLevelUp.
		if (getUHistoryBlastCountAll() >= uLevelUpCount) {
			uCurrentLevel++;
			bLevelUp =  true;
			
			uSpeedFallCurrent++;
			if (uSpeedFallCurrent >= uSpeedFallWall) {
				uSpeedFallCurrent = uSpeedFallWall;
			}
			return true;
		}
		return false;
	}

	public boolean JudgeComplete()
	{
		// All six tallies must reach their targets; nothing here resets bCompleted or the tallies,
		// so once met, each later scoring call in mission mode returns true and saves the mission
		// again.
		if((uCurrentBlastCountRed>=uMustBlastCountRed)
		&&(uCurrentBlastCountYellow>=uMustBlastCountYellow)
		&&(uCurrentBlastCountGreen>=uMustBlastCountGreen)
		&&(uCurrentBlastCountBlue>=uMustBlastCountBlue)
		&&(uCurrentBlastCountPurple>=uMustBlastCountPurple)
		&&(uCurrentBlastCountOrange>=uMustBlastCountOrange))
		{
			bCompleted =  true;
			GameApp.gameSave.SaveCompletedMission(uCurrentMission);//保存当前任务完成
			System.out.println("Record.JudgeComplete uCurrentMission = "+uCurrentMission+" is completed");
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	// 增加连击的数量
	public void AddCountToContinuingBlast() {
		// ComputeScore reads this depth when it runs, so whether this call comes before or after
		// scoring decides the multiplier a clear gets.
		uCountOfContinuingBlast++;
	}

	// 清空连击数
	public void ClearCountToContinuingBlast() {
		uCountOfContinuingBlast = 0;
	}

	// 得到连击数
	public int getUCountOfContinuingBlast() {
		return uCountOfContinuingBlast;
	}

	public int getUAddScore(){
		return uAddScore;
	}
	
	// 清空本次得分
	public void ClearUAddScore(){
		uAddScore =0;
	}	
	
	// 得到分数
	public int getUCurrentScore() {
		return uCurrentScore;
	}

	// 得到等级
	public int getUCurrentLevel() {
		return uCurrentLevel;
	}

	public boolean isBLevelUp(){
		return bLevelUp;
	}
	
	public void ClearBLevelUp() {
		bLevelUp = false;
	}
	///////////////////////////////////////////////////
	
	//保存方块放下后各个格子颜色和方块
	public void SaveWallBack(BlockAbs[][] abBlock)
	{
		// Writes the 16×6 grid row by row as dot-terminated integers, so a row whose third cell
		// holds color code 2 begins "-1.-1.2."; -1 marks an empty cell in both strings.
		String strBackGroundColor = "";
		String strBackGroundCategory = "";

		for (int i = 0; i < 16; i++) 
		{
			for (int j = 0; j < 6; j++) 
			{
				int uBlockColor;
				int uBlockCategory;

				// 空格子记为-1
				if (abBlock[i][j] != null) 
				{
					uBlockColor		= Unit.getIntFromColor(abBlock[i][j].Color);
					uBlockCategory	= Unit.getIntFromBlockCategory(abBlock[i][j].category);
				} else
				{
					uBlockColor = -1;
					uBlockCategory = -1;
				}

				strBackGroundColor += uBlockColor + ".";
				strBackGroundCategory += uBlockCategory + ".";
			}
		}
		// Both strings are committed together so the color and category grids keep the same order
		// and size.
		updater.putString("aBackGroundColor", strBackGroundColor);
		updater.putString("aBackGroundCategory", strBackGroundCategory);
		updater.commit();
	}	
	
	public int[][] getWallBackColorFromFile()
	{
		// Expects the 96 tokens written by SaveWallBack; if no board was saved under this key the
		// tokenizer runs out and nextToken throws NoSuchElementException.
		String strBackGroundColor = stored.getString("aBackGroundColor", "");
		StringTokenizer st = new StringTokenizer(strBackGroundColor, ".");

		int[][] aBackGroundColor = new int[16][6];

		for (int i = 0; i < 16; i++) 
		{
			for (int j = 0; j < 6; j++) 
			{
				aBackGroundColor[i][j] = Integer.parseInt(st.nextToken());
			}
		}
		return aBackGroundColor;
	}

	public int[][] getWallBackCategoryFromFile()
	{
		// Same layout and precondition as getWallBackColorFromFile, applied to the category
		// string.
		String strBackGroundCategory = stored.getString("aBackGroundCategory","");
		StringTokenizer st =new StringTokenizer(strBackGroundCategory, ".");
		
		int[][] aBackGroundCategpry = new int[16][6];
		
		for (int i = 0; i < 16; i++) 
		{
			for (int j = 0; j < 6; j++)
			{
				aBackGroundCategpry[i][j]=Integer.parseInt(st.nextToken());
			}
		}
		return aBackGroundCategpry;
	}

	public void savelbHoldToFile(FactoryAbs dynamicHold)
	{
		// Values kept when no attachment or Colorfull block is found: category 0 and index -1.
		int ulbHoldColor = 0;
		int ulbHoldCategory = 0;
		int ulbHoldAttachmentIndex = -1;

		if (dynamicHold != null)
		{
			// 三个方块的颜色按十进制位拼成一个数
			for (int i = 0; i < 3; i++) 
			{
				// Each color code becomes one decimal digit, so codes 1, 4, 2 pack to 142; this
				// needs every code to be 0–9, and a leading 0 is restored by the fixed three-digit
				// split in getHoldColorFormFile.
				ulbHoldColor = ulbHoldColor * 10+ Unit.getIntFromColor(dynamicHold.aBlock[i].Color);
			}

			// The first attachment block sets the category and its index and stops the scan; a
			// Colorfull block sets the category but keeps scanning, so a later attachment
			// overrides it, and the index stays -1 if none follows.
			for (int i = 0; i < 3; i++) 
			{
				if (dynamicHold.aBlock[i].category == Config.BlockCategory.AttachmentAclinic) 
				{
					ulbHoldCategory = Unit.getIntFromBlockCategory(dynamicHold.aBlock[i].category);
					ulbHoldAttachmentIndex = i;
					break;
				}
				else if (dynamicHold.aBlock[i].category == Config.BlockCategory.AttachmentBevel)
				{
					ulbHoldCategory = Unit.getIntFromBlockCategory(dynamicHold.aBlock[i].category);
					ulbHoldAttachmentIndex = i;
					break;
				} else if (dynamicHold.aBlock[i].category == Config.BlockCategory.Colorfull)
				{
					ulbHoldCategory = Unit.getIntFromBlockCategory(dynamicHold.aBlock[i].category);
				}
			}

			updater.putInt("ulbHoldColor", ulbHoldColor);
			updater.putInt("ulbHoldCategory", ulbHoldCategory);
			updater.putInt("ulbHoldAttachmentIndex", ulbHoldAttachmentIndex);
			updater.commit();			
		}
		else
		{
			// A null hold is stored as -1 in all three keys, which getHoldColorFormFile turns back
			// into null.
			updater.putInt("ulbHoldColor", -1);
			updater.putInt("ulbHoldCategory", -1);
			updater.putInt("ulbHoldAttachmentIndex", -1);
			updater.commit();	
		}
	}

	public int getHoldCategoryFormFile()
	{
		return stored.getInt("ulbHoldCategory", 0);
	}
	
	public int getHoldAttachmentIndexFormFile()
	{
		// Returns 0 when the key is missing, unlike the -1 that savelbHoldToFile writes when no
		// attachment is found.
		return stored.getInt("ulbHoldAttachmentIndex", 0);
	}
	
	public int[] getHoldColorFormFile()
	{
		// A missing key gives 0, which decodes to three 0 codes rather than null.
		int ulbHoldColor = stored.getInt("ulbHoldColor", 0);
		int[] HoldColor = new int[3];
		
		if(ulbHoldColor == -1)
		{
			HoldColor = null;
		}else
		{
			// Unpacks the digits packed by savelbHoldToFile: 142 gives [1, 4, 2] and 42 gives [0,
			// 4, 2].
			HoldColor[2] = ulbHoldColor%10;
			HoldColor[1] = (ulbHoldColor/10)%10;
			HoldColor[0] = (ulbHoldColor/100);
		}

		return HoldColor;
	}	
	
	//////////////////////////////////////////////////////////////////
	//保存当前分数
	public void saveUCurrentScore(int uScore)
	{
		updater.putInt("uCurrentScore", uScore);
		updater.commit();
	}
	
	//保存最好记录到文件
	public void saveBestScoreToFile(int uScore)
	{	
		updater.putInt("uBestScore", uScore);
		updater.commit();
	}
	
	public int getBestScoreFromFile()
	{
		return stored.getInt("uBestScore", 0);
	}
	
	/////////////////////marathon////////////////////////////////////
	public void SaveMarathonData()
	{
		// Marathon and competition save the same four keys, but each record writes to its own
		// mode's file.
		updater.putInt("uCurrentScore", uCurrentScore);
		updater.putInt("uCurrentLevel", uCurrentLevel);
		updater.putInt("uSpeedFallCurrent", uSpeedFallCurrent);

		updater.putInt("uHistoryBlastCountAll", uHistoryBlastCountAll);
		updater.commit();
	}

	public void setMatathonDataFromFile()
	{
		// Missing keys load as 0, level and fall speed included, not the field defaults.
		uCurrentScore 			=stored.getInt("uCurrentScore", 0);
		uCurrentLevel 			=stored.getInt("uCurrentLevel", 0);
		uSpeedFallCurrent 		=stored.getInt("uSpeedFallCurrent", 0);

		uHistoryBlastCountAll 	=stored.getInt("uHistoryBlastCountAll", 0);
	}
	
	/////////////////////Competiton////////////////////////////////////
	public void SaveCompetitonData()
	{
		updater.putInt("uCurrentScore", uCurrentScore);
		updater.putInt("uCurrentLevel", uCurrentLevel);
		updater.putInt("uSpeedFallCurrent", uSpeedFallCurrent);

		updater.putInt("uHistoryBlastCountAll", uHistoryBlastCountAll);
		updater.commit();
	}

	public void setCompetitonDataFromFile()
	{
		uCurrentScore 			=stored.getInt("uCurrentScore", 0);
		uCurrentLevel 			=stored.getInt("uCurrentLevel", 0);
		uSpeedFallCurrent 		=stored.getInt("uSpeedFallCurrent", 0);

		uHistoryBlastCountAll 	=stored.getInt("uHistoryBlastCountAll", 0);
	}
	///////////////////////////////////////////////////////////////////
	
	/////////////////////Mission/////////////////////////////////////
	public void SaveMissionData()
	{
		updater.putInt("uCurrentScore", uCurrentScore);
		updater.putInt("uCurrentLevel", uCurrentLevel);
		updater.putInt("uSpeedFallCurrent", uSpeedFallCurrent);

		updater.putInt("uHistoryBlastCountAll", uHistoryBlastCountAll);
		
		updater.putInt("uCurrentMission", uCurrentMission);

		updater.putInt("uCurrentBlastCountRed", uCurrentBlastCountRed);
		updater.putInt("uCurrentBlastCountYellow", uCurrentBlastCountYellow);
		updater.putInt("uCurrentBlastCountGreen", uCurrentBlastCountGreen);
		updater.putInt("uCurrentBlastCountBlue", uCurrentBlastCountBlue);
		updater.putInt("uCurrentBlastCountPurple", uCurrentBlastCountPurple);
		updater.putInt("uCurrentBlastCountOrange", uCurrentBlastCountOrange);

		updater.commit();
	}

	public void setMissionDataFromFile()
	{
		uCurrentScore 			=stored.getInt("uCurrentScore", 0);
		uCurrentLevel 			=stored.getInt("uCurrentLevel", 0);
		uSpeedFallCurrent 		=stored.getInt("uSpeedFallCurrent", 0);

		uHistoryBlastCountAll 	=stored.getInt("uHistoryBlastCountAll", 0);
		
		// Defaults to 1 so a file with no mission loads the first one; the value must be 1–24 to
		// index strMissionParam.
		uCurrentMission			=stored.getInt("uCurrentMission", 1);
		// the restored mission is the one being played, for Next and Restart too
		GameData.uCurrentMission = uCurrentMission;
		
		// Targets are rebuilt from the table rather than stored, so only the mission number and
		// tallies need saving.
		StringTokenizer st =new StringTokenizer(strMissionParam[uCurrentMission-1], ".");
		uMustBlastCountRed 		= Integer.parseInt(st.nextToken());
		uMustBlastCountYellow	= Integer.parseInt(st.nextToken());
		uMustBlastCountGreen	= Integer.parseInt(st.nextToken());
		uMustBlastCountBlue		= Integer.parseInt(st.nextToken());
		uMustBlastCountPurple	= Integer.parseInt(st.nextToken());
		uMustBlastCountOrange	= Integer.parseInt(st.nextToken());
		
		uCurrentBlastCountRed	= stored.getInt("uCurrentBlastCountRed", 0);
		uCurrentBlastCountYellow= stored.getInt("uCurrentBlastCountYellow", 0);
		uCurrentBlastCountGreen	= stored.getInt("uCurrentBlastCountGreen", 0);
		uCurrentBlastCountBlue	= stored.getInt("uCurrentBlastCountBlue", 0);
		uCurrentBlastCountPurple= stored.getInt("uCurrentBlastCountPurple", 0);
		uCurrentBlastCountOrange= stored.getInt("uCurrentBlastCountOrange", 0);
	}
	
	//保存当前任务并清空分数等数据 
	public void SaveCurentMissionToFileAndClearOthers()
	{
		// Resets only the stored values; the in-memory fields keep theirs, and level is written as
		// 0 while fall speed is written as 1.
		updater.putInt("uCurrentScore", 0);
		updater.putInt("uCurrentLevel", 0);
		updater.putInt("uSpeedFallCurrent", 1);

		updater.putInt("uHistoryBlastCountAll", 0);
		
		updater.putInt("uCurrentMission", uCurrentMission);

		updater.putInt("uCurrentBlastCountRed", 0);
		updater.putInt("uCurrentBlastCountYellow", 0);
		updater.putInt("uCurrentBlastCountGreen", 0);
		updater.putInt("uCurrentBlastCountBlue", 0);
		updater.putInt("uCurrentBlastCountPurple", 0);
		updater.putInt("uCurrentBlastCountOrange", 0);

		updater.commit();
	}
	
	public void setMissionParam(int uMission)
	{
		// uMission is one-based: 3 selects "07.02.04.03.08.05", giving red 7, yellow 2, green 4,
		// blue 3, purple 8 and orange 5; values outside 1–24 throw ArrayIndexOutOfBoundsException,
		// and the tallies are left unchanged.
		uCurrentMission=uMission;
		StringTokenizer st =new StringTokenizer(strMissionParam[uCurrentMission-1], ".");
		uMustBlastCountRed 		= Integer.parseInt(st.nextToken());
		uMustBlastCountYellow	= Integer.parseInt(st.nextToken());
		uMustBlastCountGreen	= Integer.parseInt(st.nextToken());
		uMustBlastCountBlue		= Integer.parseInt(st.nextToken());
		uMustBlastCountPurple	= Integer.parseInt(st.nextToken());
		uMustBlastCountOrange	= Integer.parseInt(st.nextToken());
		
		
	}
	

	public int getUCurrentMission()
	{
		return uCurrentMission;
	}
	
	public void clearCurrentMissionData()
	{
		// Zero targets make JudgeComplete true for any tallies; uCurrentMission is left as it is.
		uMustBlastCountRed 		= 0;
		uMustBlastCountYellow	= 0;
		uMustBlastCountGreen	= 0;
		uMustBlastCountBlue		= 0;
		uMustBlastCountPurple	= 0;
		uMustBlastCountOrange	= 0;
		
		uCurrentBlastCountRed	= 0;
		uCurrentBlastCountYellow= 0;
		uCurrentBlastCountGreen	= 0;
		uCurrentBlastCountBlue	= 0;
		uCurrentBlastCountPurple= 0;
		uCurrentBlastCountOrange= 0;		
	}

	public int getUMustBlastCountRed()
	{
		return uMustBlastCountRed;
	}

	public int getUMustBlastCountYellow()
	{
		return uMustBlastCountYellow;
	}

	public int getUMustBlastCountGreen()
	{
		return uMustBlastCountGreen;
	}

	public int getUMustBlastCountBlue()
	{
		return uMustBlastCountBlue;
	}

	public int getUMustBlastCountPurple()
	{
		return uMustBlastCountPurple;
	}

	public int getUMustBlastCountOrange()
	{
		return uMustBlastCountOrange;
	}
	
	public boolean isBCompleted()
	{
		return bCompleted;
	}
	
	public void ClearBCompleted2()
	{
		bCompleted = false;
	}
	
	public int getUCurrentBlastCountRed()
	{
		return uCurrentBlastCountRed;
	}

	public int getUCurrentBlastCountYellow()
	{
		return uCurrentBlastCountYellow;
	}

	public int getUCurrentBlastCountGreen()
	{
		return uCurrentBlastCountGreen;
	}

	public int getUCurrentBlastCountBlue()
	{
		return uCurrentBlastCountBlue;
	}

	public int getUCurrentBlastCountPurple()
	{
		return uCurrentBlastCountPurple;
	}

	public int getUCurrentBlastCountOrange()
	{
		return uCurrentBlastCountOrange;
	}	
	
	
	public void Release()
	{
		// After this, every save or load method on this record dereferences a null field, so
		// Release must be the last call.
		stored = null;
		updater= null;
		playModle = 0;
	}
}
