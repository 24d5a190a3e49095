/*
 * Holds a pool of six star sprites shared through the static aStar array. InitAStar builds all six
 * at (0,0) and adds them to the layer manager at one depth; callers then fetch one by index, place
 * it with SetX and SetY, and hide all of them together. Release destroys the sprites and drops the
 * array, so InitAStar must run again before further use.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

public class Star {

	public static Star[] aStar;
	Sprite sSprite;
	
	Context context;
	
	public Star() {
	}
	
	public Star(Context context,Point coordinateReal) {
		this.context = context;
		int x = coordinateReal.x;
		int y = coordinateReal.y;

		sSprite = new Sprite(context, BlockPicResources.getInstance().aPStar, x,y, 2,
				BlockPicResources.getInstance().aASix);
	}


	public static void InitAStar(Context context, LayerManager lm,int uDepths) {
		aStar = new Star[6];
		aStar[0] = new Star(context,new Point( 0, 0));
		aStar[1] = new Star(context,new Point( 0, 0));
		aStar[2] = new Star(context,new Point( 0, 0));
		aStar[3] = new Star(context,new Point( 0, 0));
		aStar[4] = new Star(context,new Point( 0, 0));
		aStar[5] = new Star(context,new Point( 0, 0));

		lm.append(aStar[0].sSprite,uDepths);
		lm.append(aStar[1].sSprite,uDepths);
		lm.append(aStar[2].sSprite,uDepths);
		lm.append(aStar[3].sSprite,uDepths);
		lm.append(aStar[4].sSprite,uDepths);
		lm.append(aStar[5].sSprite,uDepths);
	}

	public static Star getStar(int j) {
		// j must be 0–5; the same shared instance is returned on every call, restarted at frame 0.
		Star temp=aStar[j];
		temp.sSprite.setFrame(0);// 确保从第0帧开始播放
		return temp;
	}
	
	public void SetX(int x){
		sSprite.setX(x);
	}
	
	public void SetY(int y){
		sSprite.setY(y);
	}
	
	
	public static void HideAStar() {
		for (int i = 0; i < 6; i++) {
			aStar[i].sSprite.hide();
		}
	}
	
	public static void Release(){
		// Skips null entries and sprites, but aStar itself must be non-null, so this must follow
		// InitAStar.
		for (int i = 0; i < 6; i++) 
		{
			if(aStar[i]!=null)
			{
				if(aStar[i].sSprite!=null)
				{
					aStar[i].sSprite.destroy();
					aStar[i].sSprite=null;
				}
				aStar[i]=null;
			}
		}
		aStar= null;
	}
	
}
