/*
 * Holds int arrays of Android drawable IDs, each an ordered image sequence for one sprite or
 * button, plus small int[][] tables of three numbers per row. getInstance lazily creates one
 * shared instance in the static field resource and returns it on later calls, though the public
 * constructor still allows separate instances. Fields are package-private and set by their
 * initializers, so every instance carries the same values.
 */
package Blasting.goodteam.cn;

public class CopyOfResources {
	/**
	 * Null until the first getInstance call.
	 */
	public static CopyOfResources  resource;

	//背景
	int[] aPicBg01=new int[] {
			R.drawable.bg01,
			R.drawable.bg02
	};
	int[] aPicBg03=new int[]{
			R.drawable.bg_mission
	};	
	//数字图片显示方式
	int[] aPNum1=new int[] {
			R.drawable.n0,
			R.drawable.n1,
			R.drawable.n2,
			R.drawable.n3,
			R.drawable.n4,
			R.drawable.n5,
			R.drawable.n6,
			R.drawable.n7,
			R.drawable.n8,
			R.drawable.n9
	};
	int[] aPNum2=new int[] {
			R.drawable.n_2_0,
			R.drawable.n_2_1,
			R.drawable.n_2_2,
			R.drawable.n_2_3,
			R.drawable.n_2_4,
			R.drawable.n_2_5,
			R.drawable.n_2_6,
			R.drawable.n_2_7,
			R.drawable.n_2_8,
			R.drawable.n_2_9
	};
	int[] aPNum3=new int[] {
			R.drawable.mission_n_0,
			R.drawable.mission_n_1,
			R.drawable.mission_n_2,
			R.drawable.mission_n_3,
			R.drawable.mission_n_4,
			R.drawable.mission_n_5,
			R.drawable.mission_n_6,
			R.drawable.mission_n_7,
			R.drawable.mission_n_8,
			R.drawable.mission_n_9
	};
	
	//红黄绿蓝紫橙彩炸弹
	int[] aPRed = new int[] { R.drawable.box_00 };

	int[] aPYellow = new int[] { R.drawable.box_01 };

	int[] aPGreen = new int[] { R.drawable.box_02 };

	int[] aPBlue = new int[] { R.drawable.box_03 };

	int[] aPPurple = new int[] { R.drawable.box_04 };

	int[] aPOrange = new int[] { R.drawable.box_05 };

	/**
	 * Box numbers 06 and 07 are skipped among the single images; they appear only in aPBBomb.
	 */
	int[] aPBomb = new int[] { R.drawable.box_08 };

	int[] aPColorfull = new int[] { R.drawable.box_09 };
	
	int[] aPGrey = new int[] { R.drawable.box0 };

	/**
	 * Same six box images as aPRed through aPOrange in the same order, so index k matches the k-th
	 * single-color array; aPBColorfull repeats this list.
	 */
	int[] aPBlock = new int[] { R.drawable.box_00, R.drawable.box_01,
			R.drawable.box_02, R.drawable.box_03, R.drawable.box_04,
			R.drawable.box_05 };
	//闪电效果
	int[] aPTail= new int[] { 
			  R.drawable.light0, 
			  R.drawable.light1,
			  R.drawable.light2, 
			  R.drawable.light3,
			  R.drawable.light4, 
			  R.drawable.light5, 
			  R.drawable.light6};
	//闪光点效果
	int[] aPFlash = new int[] {
			R.drawable.flash1,
			R.drawable.flash2,
			R.drawable.flash3,
			R.drawable.flash_ok,
			R.drawable.flash_ok
		};
	
	//星型渐变色渲染
	int[] aPStar = new int[] {
			R.drawable.star0001,
			R.drawable.star0002,
			R.drawable.star0003,
			R.drawable.star0004,
			R.drawable.star0005,
			R.drawable.star0005
		};
		/**
		 * Five images in order, light_1 to light_5, a set apart from aPTail's light0 to light6.
		 */
		int[] aPFlow = new int[] { 
				  R.drawable.light_1, 
				  R.drawable.light_2,
				  R.drawable.light_3,
				  R.drawable.light_4,
				  R.drawable.light_5};
	//连消动画
	int[] aPBRed = new int[] { R.drawable.box_00};			    
	int[] aPBYellow = new int[] { R.drawable.box_01};
    int[] aPBGreen = new int[] { R.drawable.box_02};
    int[] aPBBlue = new int[] { R.drawable.box_03};
    int[] aPBPurple = new int[] { R.drawable.box_04};
    int[] aPBOrange = new int[] { R.drawable.box_05};
    int[] aPBColorfull = new int[] { R.drawable.box_00, R.drawable.box_01,
			R.drawable.box_02, R.drawable.box_03, R.drawable.box_04,
			R.drawable.box_05 };
    int[] aPBBomb = new int[] {R.drawable.box_06,R.drawable.box_07 };
    int[] aPAclinc= new int[] {R.drawable.item1};
    int[] aPBevel= new int[] {R.drawable.item4};
    //单个
    int[] aPBLRed = new int[] {R.drawable.box00_dis21,R.drawable.box00_dis22,R.drawable.box00_dis23,R.drawable.box00_dis24,R.drawable.box00_dis25,R.drawable.box00_dis25};			    
	/**
	 * Like every single-block array here, six frames with dis25 listed twice, so the last image
	 * lasts two frames.
	 */
	int[] aPBLYellow = new int[] {R.drawable.box01_dis21,R.drawable.box01_dis22,R.drawable.box01_dis23,R.drawable.box01_dis24,R.drawable.box01_dis25,R.drawable.box01_dis25};
    int[] aPBLGreen = new int[] {R.drawable.box02_dis21,R.drawable.box02_dis22,R.drawable.box02_dis23,R.drawable.box02_dis24,R.drawable.box02_dis25,R.drawable.box02_dis25};
    int[] aPBLBlue = new int[] {R.drawable.box03_dis21,R.drawable.box03_dis22,R.drawable.box03_dis23,R.drawable.box03_dis24,R.drawable.box03_dis25,R.drawable.box03_dis25};
    int[] aPBLPurple = new int[] {R.drawable.box04_dis21,R.drawable.box04_dis22,R.drawable.box04_dis23,R.drawable.box04_dis24,R.drawable.box04_dis25,R.drawable.box04_dis25};
    int[] aPBLOrange = new int[] {R.drawable.box05_dis21,R.drawable.box05_dis22,R.drawable.box05_dis23,R.drawable.box05_dis24,R.drawable.box05_dis25,R.drawable.box05_dis25};
    
    /**
     * Each of these six arrays has eight frames: the colored run (dis22 to dis25, then dis25
     * again) starts at a different offset per color, red 0-4, yellow and blue 1-5, green and
     * purple 2-6, orange 3-7, with box02_white filling the rest, so blocks stepped together show
     * color at different times.
     */
    int[] aPBRed2 = new int[] { R.drawable.box00_dis22,R.drawable.box00_dis23,R.drawable.box00_dis24,R.drawable.box00_dis25,R.drawable.box00_dis25,R.drawable.box02_white,R.drawable.box02_white,R.drawable.box02_white};			    
	int[] aPBYellow2 = new int[] {R.drawable.box02_white,R.drawable.box01_dis22,R.drawable.box01_dis23,R.drawable.box01_dis24,R.drawable.box01_dis25,R.drawable.box01_dis25,R.drawable.box02_white,R.drawable.box02_white};
    int[] aPBGreen2 = new int[] {R.drawable.box02_white,R.drawable.box02_white,R.drawable.box02_dis22,R.drawable.box02_dis23,R.drawable.box02_dis24,R.drawable.box02_dis25,R.drawable.box02_dis25,R.drawable.box02_white};
    int[] aPBBlue2 = new int[] {R.drawable.box02_white,R.drawable.box03_dis22,R.drawable.box03_dis23,R.drawable.box03_dis24,R.drawable.box03_dis25,R.drawable.box03_dis25,R.drawable.box02_white,R.drawable.box02_white};
    int[] aPBPurple2 = new int[] {R.drawable.box02_white,R.drawable.box02_white,R.drawable.box04_dis22,R.drawable.box04_dis23,R.drawable.box04_dis24,R.drawable.box04_dis25,R.drawable.box04_dis25,R.drawable.box02_white};
    int[] aPBOrange2 = new int[] {R.drawable.box02_white,R.drawable.box02_white,R.drawable.box02_white,R.drawable.box05_dis22,R.drawable.box05_dis23,R.drawable.box05_dis24,R.drawable.box05_dis25,R.drawable.box05_dis25};
    
    /**
     * Lists hold0002 before hold0001, the reverse of the order aPPause uses.
     */
    int[] aPHold = new int[] {
			R.drawable.hold0002,
			R.drawable.hold0001
	};
	int[] aPPause = new int[] {
			R.drawable.pause0001,
			R.drawable.pause0002
	};
	int[] aPRecordW = new int[] {
			R.drawable.newrecord0001,
			R.drawable.newrecord0002,
			R.drawable.newrecord0003,
			R.drawable.newrecord0004,
			R.drawable.newrecord0005,
			R.drawable.newrecord0006,
			R.drawable.newrecord0007
	};
	int[] aPGameOverW = new int[] { R.drawable.title_over};
	int[] aPPauseW= new int[] { R.drawable.title_pause };
	int[] aPScoreW = new int[] { R.drawable.title_score };
	int[] aPBestScoreW = new int[] { R.drawable.title_bestscore};
	int[] aPLivelUpW = new int[] { R.drawable.title_levelup};
	int[] aPMissionW = new int[] { R.drawable.mission2 };
	int[] aPMissionCompleteW = new int[] { R.drawable.mission1 };
	int[] aPDoneW= new int[] { R.drawable.done };
	/**
	 * Ends with score_star06 twice, as aPFlash and aPStar repeat their last image, so that image
	 * lasts two frames.
	 */
	int[] aPAddScoreSatr = new int[] { 
			R.drawable.score_star01,
			R.drawable.score_star02,
			R.drawable.score_star03,
			R.drawable.score_star04, 
			R.drawable.score_star05, 
			R.drawable.score_star06, 
			R.drawable.score_star06};
	
	/**
	 * Each button array holds two images, the plain name and its 2 variant; aPRestart and aPExit
	 * follow the same pattern.
	 */
	int[] aPNext = new int[] {
			R.drawable.but_nextlevel,
			R.drawable.but_nextlevel2
	};
	int[] aPRestart = new int[] {
			R.drawable.but_restart,
			R.drawable.but_restart2
	};
	int[] aPExit = new int[] {
			R.drawable.but_exit,
			R.drawable.but_exit2
	};
	/**
	 * Every table below has rows of three ints; all are one row except aATen, aEleven and
	 * aAFifteen, which have three.
	 */
	int[][] aAZero={{0,0,0} };
	int[][] aATwo=new int[][]{
			{0,1,0}
	};
	int[][] aAThree=new int[][]{
			{0,2,0}
	};
	int[][] aAFour=new int[][]{
			{0,3,0}
	};
	int[][] aAFive=new int[][]{
			{0,4,0}
	};
	int[][] aASix=new int[][]{
			{0,5,0}
	};
	int[][] aASeven=new int[][]{
			{0,6,0}
	};
	int[][] aASeven2=new int[][]{
			{2,5,0}
	};
	int[][] aAEight=new int[][]{
			{0,7,0}
	};
	int[][] aATen=new int[][]{
			{0,0,0},
			{1,1,1},
			{2,7,2}
	};
	int[][] aEleven=new int[][]{
			{0,1,0},
			{2,2,1},
			{3,8,2}
	};
	int[][] aAFifteen=new int[][]{
			{0,5,0},
			{6,6,1},
			{7,12,0}
	};
	
	/**
	 * Does nothing; all fields come from their initializers.
	 */
	public CopyOfResources(){

	}
	/**
	 * Creates the instance only while resource is null, so every later call returns that same
	 * object.
	 */
	public static CopyOfResources getInstance(){
		if(resource==null){
			resource = new CopyOfResources();
		}
		return resource;
	}	

}
