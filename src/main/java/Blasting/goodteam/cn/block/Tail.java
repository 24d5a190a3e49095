/*
 * Keeps a static pool of six tail sprites that all callers share. InitATail builds the six and
 * adds them to one layer depth. getTail hands out a pooled entry with its frame set from a block's
 * category and color, SetX and SetY move it, HideATail hides all six, and Release destroys them.
 * InitATail must run before any other static call, and none may follow Release until InitATail
 * runs again.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

public class Tail {
	public  Config.BlockColor Color;
	Sprite sSprite;
	Context context;
	
	/**
	 * Holds exactly six entries once InitATail runs, so 0 to 5 are the only valid j values for
	 * getTail.
	 */
	public static Tail[] aTail;

	public Tail() {

	}

	public Tail(Context context, Point coordinateReal) {
		super();
		this.context = context;
		int x = coordinateReal.x;
		int y = coordinateReal.y;
		
		sSprite = new Sprite(this.context,BlockPicResources.getInstance().aPTail , x, y, 1,BlockPicResources.getInstance().aAEight);				
		// Moves the sprite's center to (0, its height), so positions given through SetX and SetY
		// are measured from that point.
		sSprite.setCenter(0, sSprite.getHeight());
	}
	
	/** 初始化角标组  
	 * @param context 参数上下文
	 * @param mLayerManager 参数图层管理类
	 * @param uDepths 参数 图层深度 
	 */
	public static void InitATail(Context context,LayerManager mLayerManager,int uDepths){
		aTail = new Tail[6];
		aTail[0] = new Tail(context, new Point(0,0));
		aTail[1] = new Tail(context, new Point(0,0));
		aTail[2] = new Tail(context, new Point(0,0));
		aTail[3] = new Tail(context, new Point(0,0));
		aTail[4] = new Tail(context, new Point(0,0));
		aTail[5] = new Tail(context, new Point(0,0));
		
		mLayerManager.append(aTail[0].sSprite, uDepths);
		mLayerManager.append(aTail[1].sSprite, uDepths);
		mLayerManager.append(aTail[2].sSprite, uDepths);
		mLayerManager.append(aTail[3].sSprite, uDepths);
		mLayerManager.append(aTail[4].sSprite, uDepths);
		mLayerManager.append(aTail[5].sSprite, uDepths);
	}
	
	/** 获取相应的Tail
	 * @param j 索引
	 * @param block 所在方块
	 */
	public static Tail getTail(int j,BlockAbs block){
		// Returns the shared pooled object, not a copy. Asking twice for the same j yields one
		// sprite, whose frame is whatever the later call set.
		Tail temp = aTail[j];
		// Frames 0 to 5 follow the six colors in order, bomb and dice both use 6, leviathan uses
		// 7, and the remaining listed categories show 0. An unlisted category leaves the previous
		// frame in place.
		switch (block.category) {
		case Colorfull:
			switch (block.Color) {
			case red:
				temp.sSprite.setFrame(0);
				break;
			case yellow:
				temp.sSprite.setFrame(1);
				break;
			case green:
				temp.sSprite.setFrame(2);
				break;
			case blue:
				temp.sSprite.setFrame(3);
				break;
			case purple:
				temp.sSprite.setFrame(4);
				break;
			case orange:
				temp.sSprite.setFrame(5);
				break;
			default:
				temp.sSprite.setFrame(0);
				break;
			}
			break;
		case ItemBomb:
			temp.sSprite.setFrame(6);
			break;
		case ItemChromatic:
			temp.sSprite.setFrame(0);
			break;
        case ItemDice:
        	temp.sSprite.setFrame(6);
			break;
        case ItemLeviathan:
        	temp.sSprite.setFrame(7);
			break;
        case ItemRoad:
        	temp.sSprite.setFrame(0);
			break;
        case AttachmentAclinic:
        	temp.sSprite.setFrame(0);
			break;
		case AttachmentBevel:
			temp.sSprite.setFrame(0);
			break;
		default:
			break;
		}
		return temp;
	}
	
	public void SetX(int x){
		sSprite.setX(x);
	}
	
	public void SetY(int y){
		sSprite.setY(y);
	}

    /** 隐藏ATail */
    public static void HideATail(){
    	for(int i = 0; i < 6;i++)
    	{
    		aTail[i].sSprite.hide();
    	}
    }
    
    /** 释放ATail */
    public static void Release(){
    	for(int i = 0; i < 6;i++)
    	{
    		if(aTail[i] !=null){
    			if(aTail[i].sSprite != null){
    				aTail[i].sSprite.destroy();
    				aTail[i].sSprite=null;
    			}
    			aTail[i] = null;
    		}
    	}
		aTail = null;
    }
}
