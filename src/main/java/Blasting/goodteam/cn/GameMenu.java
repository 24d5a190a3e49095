/*
 * Animated menu backdrop: a background sprite on layer 0 and eight colored blocks on layer 1 of
 * one LayerManager. The constructor hides Blasting_2.gadView and builds the sprites. Update moves
 * the blocks down each frame and Render paints the layers. releaseResource destroys everything, so
 * no other method may be called afterwards.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Random;

public class GameMenu {
	Context context;//上下文对象
	Resources resource;//资源管理类
	LayerManager lm;//各种图的管理
	Sprite sBg;
	/**
	 * Two rows of 6 slots, of which only indices 0..3 are filled; the null checks in
	 * releaseResource cover the empty slots.
	 */
	Sprite[][] asFallBlock;//掉方块的精灵
	int uRandomColor;
	boolean bSHowBast;//是否显示爆炸精灵
	public GameMenu(Context context){
		Blasting_2.gadView.setVisibility(View.GONE);
		this.context = context;
		lm = new LayerManager();
		resource =Resources.getInstance();
		//创建精灵的指针
		asFallBlock = new Sprite[2][6];
		//各种图的初始化
		ProuduceFall();

		uRandomColor=0;//背景图是否变色
		bSHowBast = false;//是否显示爆炸精灵
		
	}
	//各种图的初始化
	public void ProuduceFall(){
		//背景图初始化
		sBg = new Sprite(context, resource.aPicBg03, 0, 0, 5, resource.aAZero);
		//添加到管理类，在这里会绘画顺序是0
		lm.append(sBg,0);
		//第一组掉落方块
		int X;
		int Y;
		Random random = new Random();
		for(int i=0;i<4;i++){
			// First-row x is one of 48, 164, 280 or 396; y is a multiple of 32 from -440 to 8, so
			// most blocks start above the screen and enter at different times.
			X = random.nextInt(4)*116+48;
			Y = random.nextInt(15)*32-440;	
			// nextInt(6)+1 is always 1..6, so each slot gets a color and default is never taken.
			switch (random.nextInt(6)+1) {
			case 1:
				asFallBlock[0][i] = new Sprite(context, resource.aPRed, X, Y, 5, resource.aAZero);
				break;
			case 2:
				asFallBlock[0][i] = new Sprite(context, resource.aPYellow, X, Y, 5, resource.aAZero);
				break;
			case 3:
				asFallBlock[0][i] = new Sprite(context, resource.aPGreen, X, Y, 5, resource.aAZero);
				break;
			case 4:
				asFallBlock[0][i] = new Sprite(context, resource.aPBlue, X, Y, 5, resource.aAZero);
				break;
			case 5:
				asFallBlock[0][i] = new Sprite(context, resource.aPPurple, X, Y, 5, resource.aAZero);
				break;
			case 6:
				asFallBlock[0][i] = new Sprite(context, resource.aPOrange, X, Y, 5, resource.aAZero);
				break;
			default:
				break;
			}			
			lm.append(asFallBlock[0][i],1);
		}
		//第二组掉落方块
		for(int i=0;i<4;i++){
			// The second row uses the columns 0, 116, 232 or 348, shifted 48 left of the first
			// row's columns.
			X = random.nextInt(4)*116;
			Y = random.nextInt(15)*32-440;	
			switch (random.nextInt(6)+1) {
			case 1:
				asFallBlock[1][i] = new Sprite(context, resource.aPRed, X, Y, 5, resource.aAZero);
				break;
			case 2:
				asFallBlock[1][i] = new Sprite(context, resource.aPYellow, X, Y, 5, resource.aAZero);
				break;
			case 3:
				asFallBlock[1][i] = new Sprite(context, resource.aPGreen, X, Y, 5, resource.aAZero);
				break;					
			case 4:
				asFallBlock[1][i] = new Sprite(context, resource.aPBlue, X, Y, 5, resource.aAZero);
				break;
			case 5:
				asFallBlock[1][i] = new Sprite(context, resource.aPPurple, X, Y, 5, resource.aAZero);
				break;
			case 6:
				asFallBlock[1][i] = new Sprite(context, resource.aPOrange, X, Y, 5, resource.aAZero);
				break;
			default:
				break;
			}			
			lm.append(asFallBlock[1][i],1);
		}
	}
	//界面更新
	void Update(){
		
		Random random = new Random();
		for(int i=0;i<2;i++){
			for(int j=0;j<4;j++){
				// Each block falls 2 per call. At y>=480 it reappears at y 0 with a random x from
				// 0 to 347, not above the screen like at the start.
				asFallBlock[i][j].setAddY(2);
				if(asFallBlock[i][j].getY()>=480){
					int x = random.nextInt(348);
					asFallBlock[i][j].setY(0);
					asFallBlock[i][j].setX(x);
				}
			}
		}
	}
	/************************************************************************************
	 * 触屏消息响应函数，xy是按下点的坐标
	 */
	void TouchesBegan(float x,float y){

	}
	/************************************************************************************
	 * 触屏消息响应函数，xy是按下点的坐标
	 */
	void TouchesMoved(float x,float y){		
	}
	/************************************************************************************
	 * 触屏消息响应函数，xy是按下点的坐标
	 */
	void TouchesEnded(float x,float y){
	}
	//绘画
	public void Render(Canvas canvas){
		lm.paint(canvas);
	}
	//结束
	void releaseResource(){
		context=null;
		if(sBg!=null){
			sBg.destroy();
			sBg = null;
		}
		for(int i=0;i<2;i++){
			for(int j=0;j<6;j++){
				if(asFallBlock[i][j]!=null){
					asFallBlock[i][j].destroy();
					asFallBlock[i][j] = null;
				}
			}
		}
		asFallBlock=null;
		resource =null;
		// The layer manager is destroyed after the sprites appended to it.
		lm.destory();
		lm=null;
	}
	
}
