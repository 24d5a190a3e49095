/*
 * Holds the screen's PicButtons in insertion order, draws the visible ones and forwards touch-down
 * and touch-move points to them; release is not dispatched here, so callers handle it per button.
 */
package Blasting.goodteam.cn.engine;

import android.graphics.Canvas;

import java.util.ArrayList;

public class ButtonManager {
	
	public ArrayList<PicButton> layersList=new ArrayList<PicButton>();
	
	public void append(PicButton item)
	{
		layersList.add(item);
	}
	
	/**
	 * 渲染全部item到canvas
	 */
	public void paint(Canvas canvas)
	{
		int Len = layersList.size();
		for(int i=0;i<Len;i++)
		{
			if(layersList.get(i).bVisible)
		    	layersList.get(i).paint(canvas);
		}
	}
	
	/**
	 * 按钮操作事件
	 * 0表示touchdown，1表示touchmove
	 * 
	 */
	public void listener(float fTempX,float fTempY,int uType)
	{   
		int Len = layersList.size();
		// Any uType other than 0 or 1 is ignored, and the result of press is discarded, so a
		// caller that needs the hit result must call press itself.
		if(uType==0)//touchdown
		{
			for(int i=0;i<Len;i++)
			{
				if(layersList.get(i).bVisible)
				layersList.get(i).press(fTempX, fTempY);
			}
		}
		else if(uType==1)//touchmove
		{
			for(int i=0;i<Len;i++)
			{
				if(layersList.get(i).bVisible)
				layersList.get(i).move(fTempX, fTempY);
			}
		}
	}
	
	public void remove(PicButton item)
	{
		if(!layersList.isEmpty())
		{
			layersList.remove(item);
		}
	}
}
