/*
 * Drives frame-by-frame sprite animations: number display, fly-up text, level-up, mission,
 * completion and bomb banners, a score arc and a screen shake. Each Show*, spriteFly and
 * ScreenShake method is called once per frame and reports through its return value whether the
 * caller should keep calling it. The instance methods share uWaiteTime as a phase counter and
 * lstartTime as a phase timestamp, so only one of them should be in progress on an instance at a
 * time. ShowDoubleAction and ShowFourAction are static and keep no state.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

public class FlashUnit {
	/**
	 * System.currentTimeMillis() value taken when a timed phase starts; the wait phases compare
	 * the elapsed time against 1000 ms, and ShowBomb also against 250, 50 and 165 ms.
	 */
	private long lstartTime;
	/**
	 * Phase counter shared by all instance animations; each starts at 0, advances across calls and
	 * sets it back to 0 when it ends.
	 */
	private int uWaiteTime;
	public FlashUnit(){
		
	}
	//显示各种数字
	public void setData(Sprite[] asSprite,int uData,boolean bShowZero){
		// Sprite i shows decimal digit uNum-i counted from the right. Example with 3 sprites and
		// uData 42: frames are 0, 4, 2. Digits beyond the array are dropped, so 1234 shows 234.
		int uNum = asSprite.length-1;
		if(!bShowZero){
			for(int i=uNum;i>=0;i--){
				asSprite[i].setFrame(uData/(int)Math.pow(10, uNum-i)%10);
				asSprite[i].show();
			}
			// Hides zero digits from the left up to the first non-zero one; a value of 0 hides
			// every sprite.
			for(int i=0;i<asSprite.length;i++){
				if(asSprite[i].getFrameID()==0){
					asSprite[i].hide();
				}else{
					break;
				}
			}
		}else{
			// Leading zeros stay visible, so 42 in 3 sprites shows 042.
			if(bShowZero){
				for(int i=uNum;i>=0;i--){
					asSprite[i].setFrame(uData/(int)Math.pow(10, uNum-i)%10);
					asSprite[i].show();
				}
			}
		}
	}
	//精灵一次运动
	public boolean spriteFly(Sprite sSprite,int uWaiteTime){
		//得到精灵alpha的值
		if(sSprite.getAlpha() < 240){
			// Fade-in step: each call moves the sprite 25 up and adds 30 alpha, so alpha 0 reaches
			// 240 after 8 calls. Above 242 alpha only drops by 1 per call; from 240 to 242 the
			// sprite rises 20 per call until y<=0, then it is reset to alpha 0, y 480 and false is
			// returned.
			sSprite.setAddY(-25);
			sSprite.setAlpha(sSprite.getAlpha()+30);
			return true;
		}else if(sSprite.getAlpha() > 242){
			sSprite.setAlpha(sSprite.getAlpha()-1);
			return true;
		}else if(sSprite.getAlpha() >= 240){
			sSprite.setAddY(-20);
			if(sSprite.getY() <= 0){
				sSprite.setAlpha(0);
				sSprite.setY(480);
				return false;
			}else{
				return true;
			}
		}
		return true;
	}
	//两个一次运动
	public static boolean ShowDoubleAction(Sprite sSprite1,Sprite sSprite2,int uSpeedX,int uSpeedY){
		boolean[] aNeddMove;
		aNeddMove = new boolean[]{true, true};
		// Sprite1 moves right and sprite2 moves left only while x is within 64..224. The test
		// comes before the move, so a sprite can stop one step outside that range, e.g. x 220 with
		// speed 10 ends at 230.
		if(sSprite1.getX()>=64&&sSprite1.getX()<=224){
			sSprite1.setAddX(uSpeedX);
			sSprite1.show();
		}else{
			aNeddMove[0] = false;
		}
		if(sSprite2.getX()>=64&&sSprite2.getX()<=224){
			sSprite2.setAddX(-uSpeedX);
			sSprite2.show();
		}else{
			aNeddMove[1] = false;
		}
		return aNeddMove[0]||aNeddMove[1];
	}
	/**
	 * Moves four sprites diagonally: 1 right with y decreasing, 2 left with y increasing, 3 left
	 * with y decreasing, 4 right with y increasing. Each moves while inside x 64..224 and y
	 * 32..418. Returns true while any of them moved on this call.
	 */
	public static boolean ShowFourAction(Sprite sSprite1,Sprite sSprite2,Sprite sSprite3,Sprite sSprite4,int uSpeedX,int uSpeedY){
		boolean[] aNeddMove;
		aNeddMove = new boolean[]{true, true, true, true};
		if(sSprite1.getX()>=64&&sSprite1.getX()<=224&&sSprite1.getY()<=418&&sSprite1.getY()>=32){
			sSprite1.setAddX(uSpeedX);
			sSprite1.setAddY(-uSpeedY);
			sSprite1.show();
		}else{
			aNeddMove[0] = false;
		}
		if(sSprite2.getX()>=64&&sSprite2.getX()<=224&&sSprite2.getY()<=418&&sSprite2.getY()>=32){
			sSprite2.setAddX(-uSpeedX);
			sSprite2.setAddY(uSpeedY);
			sSprite2.show();
		}else{
			aNeddMove[1] = false;
		}
		if(sSprite3.getX()>=64&&sSprite3.getX()<=224&&sSprite3.getY()<=418&&sSprite3.getY()>=32){
			sSprite3.setAddX(-uSpeedX);
			sSprite3.setAddY(-uSpeedY);
			sSprite3.show();
		}else{
			aNeddMove[2] = false;
		}
		if(sSprite4.getX()>=64&&sSprite4.getX()<=224&&sSprite4.getY()<=418&&sSprite4.getY()>=32){
			sSprite4.setAddX(uSpeedX);
			sSprite4.setAddY(uSpeedY);
			sSprite4.show();
		}else{
			aNeddMove[3] = false;
		}
		return (aNeddMove[0]||aNeddMove[1]||aNeddMove[2]||aNeddMove[3]);
	}
	/*********************
	 * 消计时显示
	 */
	private void TimeCountDown(){
		
	}
	/*******************************************
	 * 显示升级
	 * @return 返回0:动画正在进行，返回1:动画完成，返回-1:动画完成，且消失
	 */
	public int ShowLevelUp(Sprite sLevleUp){
		// Rise-and-fade-in phase: 17 calls of +15 take alpha from 0 to 255. Returns 1 only on the
		// call that finishes it. The starting alpha and y come from the sprite, and phase 2
		// restores alpha 0 and y 480 for the next run.
		if(uWaiteTime == 0){
			sLevleUp.show();
			sLevleUp.setAddY(-20);
			sLevleUp.setAlpha(sLevleUp.getAlpha()+15);
			if(sLevleUp.getAlpha()>=255){
				lstartTime=System.currentTimeMillis();
				uWaiteTime = 1;
				return 1;
			}
		}
		else if(uWaiteTime == 1){
			if(System.currentTimeMillis()-lstartTime>=1000){
				uWaiteTime = 2;
			}
		}
		else if(uWaiteTime == 2){
			sLevleUp.setAddY(-10);
			if(sLevleUp.getY()<=0){
				sLevleUp.hide();
				sLevleUp.setAlpha(0);
				sLevleUp.setY(480);
				uWaiteTime = 0;
				return -1;
			}
			
		}
		return 0;
	}
	/**************************************
	 * 显示任务数字
	 * @return
	 */
	boolean ShowMissionNum(Sprite sMission,Sprite[] asMissionNum){
		// Phase 0 places the label at (66,440) and each visible digit at x 96+64i, y 480, all with
		// alpha 0. Only digits already visible are animated, so their visibility, e.g. from
		// setData, must be set first.
		if(uWaiteTime == 0){
			sMission.setX(66);
			sMission.setY(440);
			sMission.setAlpha(0);
			sMission.show();
			for(int i=0;i<asMissionNum.length;i++){
				if(asMissionNum[i].isVisible()){
					asMissionNum[i].setX(i*64+96);
					asMissionNum[i].setY(480);
					asMissionNum[i].setAlpha(0);
				}
			}
			uWaiteTime = 1;
		}
		else if(uWaiteTime == 1){
			sMission.setAddY(-15);
			sMission.setAlpha(sMission.getAlpha()+15);
			for(int i=0;i<asMissionNum.length;i++){
				if(asMissionNum[i].isVisible()){
					asMissionNum[i].setAddY(-15);
					asMissionNum[i].setAlpha(asMissionNum[i].getAlpha()+15);
				}
			}
			// Example: after 17 steps of 15, alpha is 255 and the label is at y 185. Phase 3 then
			// needs 11 steps to reach y 20, which is <=32.
			if(sMission.getAlpha()>=255){
				uWaiteTime = 2;
				lstartTime = System.currentTimeMillis();
			}
			return true;
		}
		else if (uWaiteTime ==2) {
			if(System.currentTimeMillis()-lstartTime>=1000){
				uWaiteTime = 3;
			}
		}
		else if (uWaiteTime ==3) {
			sMission.setAddY(-15);
			for(int i=0;i<asMissionNum.length;i++){
				if(asMissionNum[i].isVisible()){
					asMissionNum[i].setAddY(-15);
				}
			}
			if(sMission.getY()<=32){
				sMission.hide();
				for(int i=0;i<asMissionNum.length;i++){
					// Digits are left hidden with alpha 255.
					asMissionNum[i].setAlpha(255);
					asMissionNum[i].hide();
				}
				uWaiteTime = 0;
				return false;
			}
		}
		return true;
	}
	/*************************
	 * 完成显示
	 * @return 返回0:动画正在进行，返回1:动画完成，返回-1:动画完成，且消失
	 */
	public int ShowComplete(Sprite sComplete){
		// Phase 0 resets alpha and y itself, so a new run always starts from y 480. In phase 1, 13
		// steps of +20 reach alpha 255 at y 155.
		if(uWaiteTime == 0){
			sComplete.setAlpha(0);
			sComplete.setY(480);
			sComplete.show();
			uWaiteTime = 1;
		}
		else if(uWaiteTime == 1){
			sComplete.show();
			sComplete.setAddY(-25);
			sComplete.setAlpha(sComplete.getAlpha()+20);
			if(sComplete.getAlpha()>=255){
				uWaiteTime = 2;
				lstartTime = System.currentTimeMillis();
				return 1;//完成动画完成
			}
		}
		else if (uWaiteTime ==2) {
			if(System.currentTimeMillis()-lstartTime>=1000){
				uWaiteTime = 3;
			}
		}
		else if (uWaiteTime ==3) {
			sComplete.setAddY(-20);
			if(sComplete.getY()<=0){
				sComplete.hide();
				uWaiteTime = 0;
				return -1;//完成动画结束
			}
		}
		return 0;
	}
	/*********************
	 * 显示Doublebomb动画
	 * @return
	 */
	public boolean ShowBomb(Sprite sDoneW,Sprite[] asDoneCount){
		double dScale;
		// Sets x-scale 0 so the banner grows horizontally. Only the first two count sprites are
		// used, so asDoneCount needs at least 2 entries.
		if(uWaiteTime == 0){//显示   --->---   图片
			sDoneW.show();
			sDoneW.setScale(0.0, 1.0);
			sDoneW.setX(162);
			sDoneW.setY(196);
			sDoneW.setAlpha(255);
			for(int i=0;i<2;i++){
				if(asDoneCount[i].isVisible()){
					asDoneCount[i].setScale(0.0, 1.0);
					asDoneCount[i].setX(96+i*64);
					asDoneCount[i].setY(222);
					asDoneCount[i].setAlpha(255);
				}
			}
			lstartTime = System.currentTimeMillis();
			uWaiteTime = 1;
		}else if (uWaiteTime == 1) {
			// X-scale follows elapsed time, reaching 1.0 after 250 ms whatever the frame rate.
			dScale = (System.currentTimeMillis()-lstartTime)/250.0;
			sDoneW.setScale(dScale, 1.0);
			for(int i=0;i<2;i++){
				if(asDoneCount[i].isVisible()){
					asDoneCount[i].setScale(dScale, 1.0);
				}
			}
			if(sDoneW.getXScale()>=1.0){
				lstartTime = System.currentTimeMillis();
				uWaiteTime = 2;
			}
			return true;
		}else if (uWaiteTime ==2) {
			if(System.currentTimeMillis()-lstartTime>=50){
				lstartTime = System.currentTimeMillis();
				uWaiteTime = 3;
			}
		}else if (uWaiteTime ==3) {
			// The shrink takes 165 ms; after that 1-dScale becomes negative while the sprite keeps
			// rising until y reaches 0.
			dScale = (System.currentTimeMillis()-lstartTime)/165.0;
			sDoneW.setScale(1-dScale, 1.0);
			sDoneW.setAddY(-30);
			sDoneW.setAlpha(sDoneW.getAlpha()-60);
			for(int i=0;i<2;i++){
				if(asDoneCount[i].isVisible()){
					asDoneCount[i].setScale(1-dScale, 1.0);
					asDoneCount[i].setAddY(-28);
					// Count alpha is the banner's already reduced alpha minus 60, so the digits
					// fade one step ahead of the banner.
					asDoneCount[i].setAlpha(sDoneW.getAlpha()-60);
				}
			}
			if(sDoneW.getY()<=0){
				uWaiteTime = 4;
			}
			return true;
		}else if (uWaiteTime == 4) {
			// Reached one call after the banner passes y<=0; this is the only path that returns
			// false.
			sDoneW.hide();
			for(int i=0;i<2;i++){				
				asDoneCount[i].setAlpha(255);
				asDoneCount[i].hide();
			}
			uWaiteTime = 0;
			return false;
		}
		return true;
	}
	/**
	 * Phase 0 moves eight sprites 10 to the right per call along a circular arc; phase 1 plays the
	 * star sprite's frames once. Needs at least 8 sprites.
	 */
	public boolean ShowAddScore(Sprite[] asAddScore,Sprite sAddScoreStar){
		int X;
		double Y;
		if(uWaiteTime==0){
			for(int i=0;i<8;i++){
				X = asAddScore[i].getX()-(65+14*i);
				// X is the offset from sprite i's home x 65+14i. The y set below is 225 minus the
				// circle term. Example: at X 0 the term is 0, so y is 225 (the home y); at X 220
				// the term is 220, so y is 5.
				Y = Math.sqrt(220*220-(X-220)*(X-220));
				Y = 220-Y+35;
				asAddScore[i].setY((int)Y-30);
				asAddScore[i].setAddX(10);
			}
			// The last sprite starts at x 163, so it reaches 300 after 14 steps. Then all sprites
			// are put back home and hidden.
			if(asAddScore[7].getX()>=300){
				for(int i=0;i<8;i++){
					asAddScore[i].hide();
					asAddScore[i].setY(225);
					asAddScore[i].setX(65+14*i);
				}
				uWaiteTime = 1;
			}
		}else if (uWaiteTime == 1) {
			// One frame per call; the star is hidden and rewound after its last frame.
			if(sAddScoreStar.getFrameID()==sAddScoreStar.getRawFrameCount()-1){
				sAddScoreStar.hide();
				sAddScoreStar.setFrame(0);
				uWaiteTime = 0;
				return false;
			}
			sAddScoreStar.show();
			sAddScoreStar.frameProc(1);
		}
		return true;
	}
	/**
	 * Takes two calls: the first shifts both layers 4 up, plays sound 7 and vibrates if
	 * GameData.bVibrateEffect is set; the second shifts them back and returns false, so the net
	 * offset is zero.
	 */
	public boolean ScreenShake(LayerManager lmFirst,LayerManager lmSecond){
		if(uWaiteTime == 0){
			lmFirst.setAddY(-4);
			lmSecond.setAddY(-4);
			GameApp.sfSfxManager.play(7, 0);
			if(GameData.bVibrateEffect){
				GameApp.vibrator.vibrate(200);
			}
			uWaiteTime = 1;
		}else if (uWaiteTime == 1) {
			lmFirst.setAddY(4);
			lmSecond.setAddY(4);
			uWaiteTime = 0;
			return false;
		}
		return true;
	}
}
