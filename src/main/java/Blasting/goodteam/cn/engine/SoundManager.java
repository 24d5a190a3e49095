/*
 * Wraps one MediaPlayer per background track and registers each one in a static list shared by all
 * instances, so the static setAllSilence and stopAll reach every track created. The static
 * bSlience flag records the global mute and is applied each time play starts a track. stop leaves
 * a player prepared so it can start again.
 */
package Blasting.goodteam.cn.engine;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

/** 
 * 
 * 
 * SoundManager实现游戏BGM声音管理机制
 * 
 * 
 */
public class SoundManager {
	 private  static ArrayList<MediaPlayer> SoundsList=new ArrayList<MediaPlayer>();
     public static boolean bSlience=false;
     /**
      * Volume used for unmuted playback by every method in this class.
      */
     private static float fMaxVolume=4.0f;
	 public MediaPlayer mMediaPlayer;

	 
	 public SoundManager(Context cContext,int ID)
	 {
      	 // MediaPlayer.create returns null when creation fails; the null is still added, and the
      	 // static loops skip null entries.
      	 mMediaPlayer=MediaPlayer.create(cContext, ID);
      	 SoundsList.add(mMediaPlayer);
	 }
	 
		/**
		 * 
		 * 设置所有BGM静音或恢复音量
		 * 
		 */	 
		 public static void setAllSilence(boolean bAble)
		 {
			 bSlience=bAble;
			 if(bAble)
			 {
			 int Len=SoundsList.size();
				for(int i=0;i<Len;i++)
				{
					if(SoundsList.get(i)!=null)
					{
				        SoundsList.get(i).setVolume(0, 0);
					}

				}
			 }
			 else
			 {
			 int Len=SoundsList.size();
				for(int i=0;i<Len;i++)
				{
					if(SoundsList.get(i)!=null)
					{
					    SoundsList.get(i).setVolume(fMaxVolume,fMaxVolume);	
					}
				}				 
			 }
		 }	
	 
	 public void play(boolean loop) {
		 // Calling play on a track that is already playing changes nothing, including the loop
		 // setting.
		 if(!isPlaying())
		 {
		    mMediaPlayer.start();
		    if(bSlience)
		      mMediaPlayer.setVolume(0, 0);
		    else
			  mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);
			mMediaPlayer.setLooping(loop);

		 }
	   }

	 public void setLooping(boolean loop)
	 {
		 mMediaPlayer.setLooping(loop);
	 }
	 
	 
	 public void setSilence(boolean bSlience) {
		 if(bSlience)
			  mMediaPlayer.setVolume(0, 0);
		 else
			  mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);		 
	 }
	 
	 
	 public void setVolume(float leftVolume, float rightVolume)
	 {
		 mMediaPlayer.setVolume(leftVolume, rightVolume);
	 }
	 
	 public void pause()
	 {
		 mMediaPlayer.pause();
	 }
	 
	 public void stop()
	 {
		 // A stopped MediaPlayer must be prepared again before start works, so stop prepares it at
		 // once. Errors are only printed, and looping is cleared.
		 mMediaPlayer.stop();
		   try {
				mMediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 mMediaPlayer.setLooping(false);
	 }
	 
	 public static void stopAll()
	 {
		 int Len=SoundsList.size();
		 for(int i=0;i<Len;i++)
		 {
			 if(SoundsList.get(i)!=null)
			 {
				 SoundsList.get(i).stop();
		         try {
		        	 SoundsList.get(i).prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				 SoundsList.get(i).setLooping(false);
			 }
		 }
	 }
	 
	 public boolean isPlaying()
	 {
		 return mMediaPlayer.isPlaying();
	 }
	 
	 /**
	  * Leaves the shared list before release, so later static calls never reach this player.
	  */
	 public void release()
	 {
		 SoundsList.remove(mMediaPlayer);
		 mMediaPlayer.release();
	 }

}
