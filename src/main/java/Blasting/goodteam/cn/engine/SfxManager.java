/*
 * Plays short effects through one SoundPool. loadSfx maps a caller key to a loaded sample, and
 * play starts it and records the latest stream id per key in streamMap. The silence, stop and
 * volume methods act on stream ids. A static silence flag, reset by each constructor, and
 * GameData.bSoundEffect both gate play.
 */
package Blasting.goodteam.cn.engine;

import Blasting.goodteam.cn.GameData;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/** 
 * 
 * 
 * SfxManager实现游戏SFX声音管理机制
 * 
 * 
 */
public class SfxManager {
	 private SoundPool soundPool;
	 private HashMap<Integer, Integer> soundPoolMap;
	 private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	 private int streamVolume;
	 Context context;
	 private static boolean bSlience=false;


	 public SfxManager(Context context)
	 {
		 this.context=context;
		 bSlience=false;
		 initSounds();
	 }
	
	public void initSounds()
	 {
		 soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		 soundPoolMap = new HashMap<Integer, Integer>();
		 AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		 // Read once here, so later changes to the system volume are not picked up.
		 streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	 }
	
	public void loadSfx(int raw,int ID)
	 {
		 // SoundPool loads asynchronously, so calling play right after loadSfx may produce no
		 // sound.
		 soundPoolMap.put(ID, soundPool.load(context, raw, ID));
	 }
	
	public void play(int sound,int uLoop)
	 {
		 // If a key was never loaded, soundPoolMap.get returns null and unboxing it throws
		 // NullPointerException. uLoop follows SoundPool: 0 plays once and -1 loops forever.
		 if(GameData.bSoundEffect&&!bSlience)
		 streamMap.put(sound, soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, uLoop, 1f));
	 }
	
	/**
	 * Sets the volume of the stream each effect last played, as play recorded it.
	 */
	public void setAllSilence(boolean bAble)
	{
		bSlience=bAble;
		if(bAble)
		{
		for(int i : streamMap.values())
		{
			setVolume(i, 0,0);
		}
		}
		else
		{
		for(int i : streamMap.values())
		{
			setVolume(i, 1,1);
		}	
		}
	}
	
	/**
	 * ID here is a stream id returned by SoundPool, not a caller key, and the parameter hides the
	 * static flag, which stays unchanged.
	 */
	public void setSilence(int ID,boolean bSlience)
	{
		if(bSlience)
		{
		    soundPool.setVolume(ID, 0, 0);	
		}
		else
		{
		    soundPool.setVolume(ID, 1, 1);	
		}
	}
	
	public void setVolume(int ID,float leftVolume, float rightVolume)
	{
		soundPool.setVolume(ID, leftVolume, rightVolume);
	}
	
	public void pause(int ID)
	{
		soundPool.pause(ID);
	}
	
	public void stop(int ID)
	{
		soundPool.stop(ID);
	}
	
	
	public void stopAll()
	 {
		 // Stops only the latest stream per key, and the entries stay in streamMap.
		 for(int i : streamMap.values())
		 {
			 soundPool.stop(i);
		 }
		
	 }
	
	 public void release()
	 {
		 soundPool.release();
	 }
}
