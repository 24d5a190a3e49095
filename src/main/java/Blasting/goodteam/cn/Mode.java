/*
 * Shows the mode selection screen with Marathon, Competition, Mission and Back buttons plus an ad
 * view, and hands the choice back through static GameData fields before finishing. A play button
 * first sets GameRun.bExitAboveActivity so that repeated taps are ignored. If no save exists for
 * that mode, it sets the fade, the return mode and the play mode, then finishes; if a save exists,
 * it opens a continue-or-new-game dialog built by onCreateDialog. Every dialog button and cancel
 * handler that ends a choice clears the flag again. Touches are forwarded to the game menu object,
 * and Back returns to the Menu activity.
 */
package Blasting.goodteam.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Mode extends Activity
{
	/**
	 * The activity itself, which the anonymous listeners use to build intents.
	 */
	Context context=this;
	Button []button = new Button[4];
	Button logo_butn;
	View.OnClickListener []	listenner=new View.OnClickListener [4]; 
	
	com.google.ads.GoogleAdView gadView;
	
	
	private boolean bExit = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window feature requests come before setContentView, which the platform requires;
        // the full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        
        
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        	                          WindowManager.LayoutParams.FLAG_FULLSCREEN );        
        // Makes the volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);  
             
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        setContentView(R.layout.gamemodle );
        // Cleared on entry so the first mode button tap is accepted.
        GameRun.bExitAboveActivity= false;
                      
        logo_butn = (Button) findViewById(R.id.logo);


		// Marathon button. Setting the flag before anything else blocks a second tap, and the flag
		// stays set while dialog 1 is open until one of its handlers clears it.
		listenner[0] = new View.OnClickListener(){
			public void onClick(View v) {	
				
				if( !GameRun.bExitAboveActivity)
				{					
					GameRun.bExitAboveActivity = true;
					GameApp.sfSfxManager.play(0, 0);
					GameData.bChallenge = false;
										
				    System.out.println("Menu.onCreate marathon IsSavaMarathon = " + GameApp.gameSave.getBSaveMarathon());
						
					// Without a marathon save the choice is final: the fade starts, FromMenuPlay
					// with PlayModle_Marathon is left for the caller to read, and the activity
					// closes.
					if( !GameApp.gameSave.getBSaveMarathon() ){	
					        GameData.nFadeing = 1;
							GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
							GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon ;
					        
							System.out.println("Menu.onCreate marathon pmCurrentPalyModle = " +GameData. pmCurrentPalyModle);
							Mode.this.finish();		
					}
					else
					if( GameApp.gameSave.getBSaveMarathon() ){
						showDialog(1);
					}
			
			    }
			}

		};

		// Competition follows the same pattern as Marathon, using the competition save flag and
		// dialog 5.
		listenner[1] = new View.OnClickListener(){
			public void onClick(View v) {	
				if( !GameRun.bExitAboveActivity)
				{					
					GameRun.bExitAboveActivity = true;
					GameApp.sfSfxManager.play(0, 0);
					GameData.bChallenge = false;
										
				    System.out.println("Menu.onCreate competiton IsSavaCompetiton = " + GameApp.gameSave.getBSaveCompetiton());
						
					if( !GameApp.gameSave.getBSaveCompetiton() ){	
					        GameData.nFadeing = 1;
							GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
							GameData.pmCurrentPalyModle = GameData.PlayModle_Competition ;					       					       
							Mode.this.finish();

					}
					else
					if( GameApp.gameSave.getBSaveCompetiton() ){
						showDialog(5);
					}
			
			    }
			}

		};
		
		// Mission follows the same pattern, using the mission save flag and dialog 2.
		listenner[2] = new View.OnClickListener(){
			public void onClick(View v) {	
				if( !GameRun.bExitAboveActivity)
				{					
					GameRun.bExitAboveActivity = true;
					GameApp.sfSfxManager.play(0, 0);
					GameData.bChallenge = false;
					if( !GameApp.gameSave.getBSaveMission() ){	
					        GameData.nFadeing = 1;
							GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
							GameData.pmCurrentPalyModle = GameData.PlayModle_Mission ;
							Mode.this.finish();
					}
					else
						showDialog(2);
			    }
			}

		};
		
		// Back is not gated by the GameRun flag. It opens Menu and closes this screen, the same as
		// the hardware Back key but with a click sound.
		listenner[3] = new View.OnClickListener(){
			public void onClick(View v) {
				GameApp.sfSfxManager.play(0, 0);
				startActivity(new Intent(context, Menu.class));
				finish();
			}
		};
		button[0]=(Button)findViewById(R.id.marathon);
    	button[1]=(Button)findViewById(R.id.competition);
		button[2]=(Button)findViewById(R.id.mission);
		button[3]=(Button)findViewById(R.id.back);

		button[0].setOnClickListener(listenner[0]);
		button[1].setOnClickListener(listenner[1]);
		button[2].setOnClickListener(listenner[2]);// mission
		button[3].setOnClickListener(listenner[3]);
		
		
	    // 设置AdSense
		 gadView = (com.google.ads.GoogleAdView) findViewById(R.id.adview);
		 // The ad request is built entirely from string resources and asks for text ads with test
		 // mode off.
		 com.google.ads.AdSenseSpec adSenseSpec = new com.google.ads.AdSenseSpec(context.getString(R.string.CLIENT_ID))
		            .setCompanyName(context.getString(R.string.COMPANY_NAME))
		            .setAppName(context.getString(R.string.APP_NAME))
		            .setKeywords(context.getString(R.string.KEYWORDS))
		            .setChannel(context.getString(R.string.CHANNEL_ID))
		            .setAdType(com.google.ads.AdSenseSpec.AdType.TEXT)
		            .setAdTestEnabled(false)
		            ;
		  gadView.showAds(adSenseSpec);
		

    }
    
    /**
     * The platform calls this once per id and reuses the dialog afterwards. Within this class,
     * showDialog is called with 1, 5 and 2 from the mode buttons, and with 4 from dialog 4's own
     * cancel handler. Any id not handled below gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    Dialog newDialog;
    // Exit confirmation: confirming sets FromMenuKeyBack and bExitGame before finishing, while
    // Cancel only clears the flag.
    if (id == 0) {	
    			newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dmesg_exit).setCancelable(false).setPositiveButton(R.string.dbutton_sure,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle=GameData.ReturnModle.FromMenuKeyBack;
					GameData.bExitGame=true;
					GameRun.bExitAboveActivity = false;				
					Mode.this.finish();
					}
				}).setNegativeButton(R.string.dbutton_cancel,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					GameRun.bExitAboveActivity = false;			
					}
				}).create();
			
			newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
					GameRun.bExitAboveActivity = false;
				}
			});
   		
    	} 
    else if (id == 1) {		
	    	// Marathon save dialog. The negative button continues with PlayModle_MarathonContinue,
	    	// and the positive button clears the marathon save flags and starts a fresh
	    	// PlayModle_Marathon. Both clear bChallenge and the GameRun flag, then finish.
	    	newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dmesg_continue).setCancelable(false).setNegativeButton(R.string.dbutton_continue,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
					GameData.pmCurrentPalyModle = GameData.PlayModle_MarathonContinue;
					GameRun.bExitAboveActivity = false;	
					GameData.bChallenge = false;		
					Mode.this.finish();
				}
				}).setPositiveButton(R.string.dbutton_newgame, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);	
					GameApp.gameSave.ClearSaveMarathonFlags();
					GameData.nFadeing = 1;
					GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
					GameData.pmCurrentPalyModle = GameData.PlayModle_Marathon ;
					GameRun.bExitAboveActivity = false;	
					GameData.bChallenge = false;					
					Mode.this.finish();
					}
				}).create(); 
		    	newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface dialog) {
						GameRun.bExitAboveActivity = false;
					}
				});
	   }	
	   else if (id == 2) {
		   // Mission save dialog, with the same layout as the marathon one but using the mission
		   // continue mode and the mission clear call.
		   newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dmesg_continue).setCancelable(false).setNegativeButton(R.string.dbutton_continue,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					GameApp.sfSfxManager.play(0, 0);
					GameData.nFadeing = 1;
					GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
					GameData.pmCurrentPalyModle = GameData.PlayModle_MissionContinue;
					GameRun.bExitAboveActivity = false;	
					GameData.bChallenge = false;
					Mode.this.finish();
				}
				}).setPositiveButton(R.string.dbutton_newgame, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					GameApp.gameSave.ClearSaveMissionFlags();
					GameData.nFadeing = 1;
					GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
					GameData.pmCurrentPalyModle = GameData.PlayModle_Mission;
					GameRun.bExitAboveActivity = false;	
					GameData.bChallenge = false;
					Mode.this.finish();
					}
				}).create(); 	
				newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface dialog) {
						GameRun.bExitAboveActivity = false;
					}
				});
    	}
	    else if (id == 5) {
					// Competition save dialog, opened by the Competition button.
					newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dmesg_continue).setCancelable(false).setNegativeButton(R.string.dbutton_continue,new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						GameApp.sfSfxManager.play(0, 0);
						GameData.nFadeing = 1;
						GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
						GameData.pmCurrentPalyModle = GameData.PlayModle_CompetitionContinue;
						GameRun.bExitAboveActivity = false;	
						GameData.bChallenge = false;
						Mode.this.finish();
					}
					}).setPositiveButton(R.string.dbutton_newgame, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton)
						{
						GameApp.sfSfxManager.play(0, 0);		
						GameApp.gameSave.ClearSaveCompetitionFlags();
						GameData.nFadeing = 1;
						GameData.returnModle=GameData.ReturnModle.FromMenuPlay;
						GameData.pmCurrentPalyModle = GameData.PlayModle_Competition;
						GameRun.bExitAboveActivity = false;	
						GameData.bChallenge = false;
						Mode.this.finish();
						}
					}).create(); 	
					newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
						public void onCancel(DialogInterface dialog) {
							GameRun.bExitAboveActivity = false;
						}
					});
    	} 
	    else if( id == 3 ){
	    	// Options dialog. Help and Settings open their activities on top without closing this
	    	// one or clearing the flag; only Resume or a cancel clears it.
	    	newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dmesg_gameoption).setCancelable(false).setPositiveButton(R.string.dbutton_help,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					startActivity(new Intent(context, GameHelp.class));
					}
				}).setNeutralButton(R.string.dbutton_setting,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					startActivity(new Intent(context, GameOption.class));	
					}
				}).setNegativeButton(R.string.dbutton_resume,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
					GameApp.sfSfxManager.play(0, 0);
					GameRun.bExitAboveActivity = false;
					}	
				}).create();
			
			newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
					GameRun.bExitAboveActivity = false;
				}
			});
		
    	} 
	    else if( id == 4 ){
	    	// Update warning. The update button opens the address held in GameData.strSeverMesgUrl
	    	// with a view intent and leaves the flag untouched; the exit button finishes with
	    	// FromMenuKeyBack.
	    	newDialog = new AlertDialog.Builder(this).setIcon(R.drawable.remindicon).setTitle(R.string.dtitle_warning).setMessage(R.string.dmesg_newversion).setCancelable(false).setPositiveButton(R.string.dbutton_update,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
						GameApp.sfSfxManager.play(0, 0);
						Uri uri = Uri.parse(GameData.strSeverMesgUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent);
					}
				}).setNeutralButton(R.string.dbutton_exitgame,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton)
					{
						GameApp.sfSfxManager.play(0, 0);
						GameData.nFadeing = 1;
						GameData.returnModle=GameData.ReturnModle.FromMenuKeyBack;					
						GameRun.bExitAboveActivity = false;				
						Mode.this.finish();	
					}
				}).create();
			
			// Cancelling does not dismiss the warning for good: it clears the flag and shows
			// dialog 4 again.
			newDialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
					GameRun.bExitAboveActivity = false;
					showDialog(4);
				}
			});
		
		
    	} 
	    else {
    		newDialog = null;
    	}
        return newDialog;
    }
	
    /**
     * All touches go to the game menu object reached through the static Blasting_2.gameRun.
     * Returning true claims every event, including actions other than down, move and up, which are
     * simply dropped.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
	    float x = event.getX();
	    float y = event.getY();
			 	           
	    switch( event.getAction() ){
		    case MotionEvent.ACTION_DOWN:	 
		    	Blasting_2.gameRun.gameApp.gameMenu.TouchesBegan( x, y );	
			    break;
			    
		    case MotionEvent.ACTION_MOVE:
		    	Blasting_2.gameRun.gameApp.gameMenu.TouchesMoved( x, y );
			    break;
			    
		    case MotionEvent.ACTION_UP:
		    	Blasting_2.gameRun.gameApp.gameMenu.TouchesEnded( x, y );
			    break;
	    }
	    return true;
    }
          
    @Override
    protected void onResume(){
	    super.onResume();  
        if( GameData.returnModle == GameData.ReturnModle.FromScoreLoopPlayChallenge)
			    	    this.finish();  // 从 ScoreLoop 的 challenge 返回时关闭本界面
    }
  
    /**
     * Back opens Menu and finishes this activity, yet the method still returns false, as it does
     * for every other key.
     */
    @Override
	public boolean onKeyDown( int keyCode, KeyEvent msg )
    {
	    switch( keyCode )
	    {
		    case KeyEvent.KEYCODE_BACK:
			    startActivity(new Intent(context, Menu.class));
				this.finish();
		    break;
    }
		    return false;
    }
}
