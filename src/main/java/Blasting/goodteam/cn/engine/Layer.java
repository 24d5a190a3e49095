/*
 * Base animation clip. The constructor loads one Drawable per resource id as frames, records their
 * intrinsic sizes, sets the top-left start position and takes the next value of a class-wide depth
 * counter. Position, frame index, scale, visibility, pivot and depth are package-visible fields
 * that LayerManager reads and writes directly. paint draws nothing at this level.
 */
package Blasting.goodteam.cn.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** 
 *
 * 
 * 此类是游戏中所使用到的最基础的图形绘制切片（相当于flash中的movie clip）
 * 在渲染sprite前，需要先对sprite进行读取操作
 * 
 *
 */
public class Layer extends Activity {
	
	public Drawable[] dSprite;//图片资源
	int[][] auSize;
	
    protected int nX=0,nY=0;//起始坐标
    protected int uFrameID=0;//起始帧数
    
    protected int uTotalFrameNum=0;
    protected double fScaleX=1.0,fScaleY=1.0;//在buffer中的缩放比例
     
    protected boolean bVisible=true;//是否可视
    protected boolean bStop=false;//是否停止动画
    
    protected int uDepths=0;
    /**
     * Shared by every Layer and starting at -1, so the first layer constructed gets depth 0, the
     * next gets 1, and so on.
     */
    private static int nLastDepths=-1;
	
	/**
	 * Pivot offset in unscaled pixels, set through setCenter; the collision code subtracts it from
	 * the frame edges before scaling.
	 */
	int uCenterX=0,uCenterY=0;

       
    /** 
     * 
     * 
     * nInitX和nInitY相对的是屏幕左上角的起始坐标
     */
    public Layer(Context cContext,int[] auIndex,int nInitX,int nInitY) {
	 loadResources(cContext,auIndex);//读取资源
	 this.nX=nInitX;
     this.nY=nInitY;
     nLastDepths++;
     this.uDepths=nLastDepths;
    }
    
	public void loadResources(Context cContext,int[] auIndex)
	{
		 uTotalFrameNum=auIndex.length;
		 dSprite=new Drawable[uTotalFrameNum];
		 // auSize[i] holds the width and then the height of frame i; a Drawable without an
		 // intrinsic size reports -1.
		 auSize=new int[uTotalFrameNum][2];
	     for(int i=0;i<uTotalFrameNum;i++)
		   {
			dSprite[i]=cContext.getResources().getDrawable(auIndex[i]);
		    auSize[i][0]=dSprite[i].getIntrinsicWidth();
		    auSize[i][1]=dSprite[i].getIntrinsicHeight();
		   }
	}
	
	public void paint(Canvas canvas)
	{
		
	}
	
	public int getX()
	{
		return this.nX;
	}
	
	public void setX(int setValue)
	{
		this.nX=setValue;
	}
	
	public int getY()
	{
		return this.nY;
	}
	
	public void setY(int setValue)
	{
		this.nY=setValue;
	}
	
	public void setAddX(int setValue)
	{
		this.nX+=setValue;
	}
	
	public void setAddY(int setValue)
	{
		this.nY+=setValue;
	}
	
	public boolean isStop()
	{
		return this.bStop;
	}
	
	public void play()
	{
		this.bStop=false;
	}
	
	public void stop()
	{
		this.bStop=true;
	}

	public boolean isVisible()
	{
		return this.bVisible;
	}
	
	public int getDepths()
	{
		return this.uDepths;
	}
	
	public void changeDepths(int setValue)
	{
		this.uDepths=setValue;
	}
	
	public void setCenter(int x,int y)
	{
		uCenterX=x;
		uCenterY=y;
	}
	

	 public void destroy()
	 {
		 // Clears the frame references but keeps the array and uTotalFrameNum, so any later
		 // indexing into dSprite yields null.
		 for(int i=0;i<uTotalFrameNum;i++)
		 {
			 dSprite[i]=null;
		 }
	 }

}
