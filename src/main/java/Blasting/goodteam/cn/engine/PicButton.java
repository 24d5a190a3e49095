/*
 * Touch button over a Sprite whose frames come in pairs per language. Type 0 swaps to the pressed
 * frame on press, and type 1 instead scales to fButtonScaleValue about its centre. move undoes the
 * pressed look when the finger leaves the hit box. release undoes it and reports whether a press
 * was active.
 */
package Blasting.goodteam.cn.engine;

import android.content.Context;

public class PicButton extends Sprite{
	
	private int uButtonType;
	private int uLanguage;//语言
	private float fButtonScaleValue;
	CollideManager cmCollideManager=new CollideManager();
	private static int[][] aBtn={{0,0}};

	public PicButton(Context cContext, int[] auIndex, int initX, int initY,int uCurrentLanguage,int uType,float fScaleValue) {
		super(cContext, auIndex, initX, initY,0,aBtn);

		uLanguage=uCurrentLanguage;
		// Frame 2*language is idle and the next one is pressed; language 1 shows frame 2 when idle
		// and frame 3 when pressed.
		uFrameID=uLanguage*2;
		this.uButtonType=uType;//0表示选中/非选中按钮，1表示选中变大/变小按钮
		fButtonScaleValue=fScaleValue;
		// Putting the pivot at the middle makes the type 1 scale grow and shrink around the
		// centre.
		if(uType==1)
			this.setCenter(this.getWidth()/2, this.getHeight()/2);
		
		
	}
	
	public boolean press(float x, float y)
	{   boolean buttonPressed=false;
		 if(bVisible&&cmCollideManager.judgeTouch(x, y, this))
		 {   
			 // Any hit on a visible button returns true, including a repeat press while already in
			 // the pressed state.
			 if(uButtonType==0&&uFrameID==uLanguage*2)
			 {
			 this.uFrameID=uLanguage*2+1;
			 buttonPressed=true;
			 }
			 else if(uButtonType==1&&Math.abs(this.getXScale()-fButtonScaleValue)>0.01)
			 {
				 this.setScale(fButtonScaleValue, fButtonScaleValue);
				 buttonPressed=true;
			 }
			 else
			 {
				 buttonPressed=true;
			 }

		 }
		 
		 return buttonPressed;
	}

	public void move(float x, float y)
	{
		if(bVisible&&!cmCollideManager.judgeTouch(x, y, this))
		 {
			if(uButtonType==0&&this.getFrameID()==uLanguage*2+1)
			       this.setFrame(uLanguage*2);
			else if(uButtonType==1&&Math.abs(this.getXScale()-fButtonScaleValue)<0.01)
				 this.setScale(1, 1);
		 }
	}


	public boolean release(float x, float y)
	{
		// The result depends only on visibility and the current pressed state; x and y are not
		// read. A hidden button is still reset but returns false.
		if(bVisible)
			{
			     if(uButtonType==0&&this.getFrameID()==uLanguage*2+1)
			     {
			    	 this.setFrame(uLanguage*2);
				     return true;
			     }
			     else if(uButtonType==1&&Math.abs(this.getXScale()-fButtonScaleValue)<0.01)
			     {  
			    	 this.setScale(1, 1);
			    	 return true;
			     }			
			}
			else
			{
				if(uButtonType==0&&this.getFrameID()==uLanguage*2+1)
			    {
			    	 this.setFrame(uLanguage*2);
				     return false;
			    }
			    else if(uButtonType==1&&Math.abs(this.getXScale()-fButtonScaleValue)<0.01)
			    {  
			    	 this.setScale(1, 1);
			    	 return false;
			    }				
			}
		return false;
	}
}
