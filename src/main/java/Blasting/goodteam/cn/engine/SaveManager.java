/*
 * Thin wrapper over SharedPreferences: the typed getters read gameStoreData, and updates are
 * staged in editor and stored only once writeDataToFile commits them. Both fields must be assigned
 * from outside before any call.
 */
package Blasting.goodteam.cn.engine;

import android.content.SharedPreferences;

public class SaveManager {

	public final String PREFS_NAME="MySaveFile1";
	public SharedPreferences gameStoreData;
	public SharedPreferences.Editor editor;
	
	
	public float  getData(String sVari,float nGetValue)
	{
		// A missing key yields 0, 0f or, for strings, the empty string; the second argument only
		// selects the overload.
		return gameStoreData.getFloat(sVari, 0);
	}
	
	public void   updateData(String sVari,float fValue)
	{
		editor.putFloat(sVari, fValue);
	}
	
	public int getData(String sVari,int nGetValue)
	{
		return gameStoreData.getInt(sVari, 0);
	}
	
	public void   updateData(String sVari,int fValue)
	{
		editor.putInt(sVari, fValue);
	}
	
	public String getData(String sVariName,String nGetValue)
	{
		return gameStoreData.getString(sVariName, "");
	}
	 
	public void  updateData(String sVari,String fValue)
	{
		editor.putString(sVari, fValue);
	}
	
	public void writeDataToFile()
	{
	    editor.commit();	
	}
}
