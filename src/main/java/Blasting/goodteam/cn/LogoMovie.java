/*
 * Shows one logo sprite for 200 Update calls, then sets GameData.nFadeing to 1 to start a fade.
 * The constructor starts a thread that fetches the server's version reply and compares it with the
 * saved version. When that thread finishes, it publishes GameData.bShowServerMesg,
 * strServerVersionId and strSeverMesgUrl. Render must not run after releaseResource.
 */
package Blasting.goodteam.cn;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Canvas;

// <interface>
// LogoMovie(Context)
// void Update()
// void Render(Canvas)
// void releaseResource()
// <end>
public class LogoMovie {
	
	int[] aPLogoMovieLogo = {R.drawable.goodteam};
	int[][] aAMenuBg = {{0,0,0}};

	Context context;
	LayerManager lm;
	Sprite sLogo;
	int uTimeCount = 0;
	
	// <summary>
	// constructor
	// <summary>
	public LogoMovie(Context ctx)
	{
		context = ctx;
		lm = new LayerManager();
		sLogo = new Sprite(this.context,aPLogoMovieLogo,0,0,5,aAMenuBg);
		lm.append(sLogo, 0);
		
		ServerMesg serverMesg = new ServerMesg();
		serverMesg.start();
	}
	
	// <summary>
	// test whether version update to Web Server
	// </summary> 
	private String GetServerMesg()
	{
		// Returns "-1" on an exception, a null reply, a reply of "-1", or a reply that does not
		// split into exactly three "$" parts; otherwise it returns the reply unchanged.
		String strReturn;
		String sVersionId = GameApp.gameSave.getStrVersion();
		String URL = "http://www.arcade-host.example/version.aspx?gid=11&ver="+sVersionId;
		try 
		{
			strReturn = GT_Http.sendToServer(URL);
			if(strReturn == null)
			{
				return "-1";//represent no version update
			}
			
		} 
		catch (Exception e )
		{
			e.printStackTrace();
			return "-1";
		}
		if(strReturn.equals("-1"))
		{
			strReturn = "-1";//represent no version update
			System.out.println("LogoMovie.GetServerMesg sendToserverError no version update");
		}
		else
		{
			String[] strParts = strReturn.split("\\$"); // $ это спец символ. нельзя.
			boolean bFormatOk = false;
			// For example, "2$a$b" passes while "2$a" fails. Split drops trailing empty parts, so
			// "2$a$" also fails.
			if(strParts.length == 3)
			{
				bFormatOk = true;				
			}
			else
			{
				bFormatOk = false;
			}
			if(!bFormatOk)
			{
				strReturn = "-1";
				System.out.println("LogoMovie.GetServerMesg sendToserverSuccess version update info format eroor");
			}
			else
			{
				System.out.println("LogoMovie.GetServerMesg sendToserverSuccess version update info result ="+strReturn);
			}
		}
		
		return strReturn;
	}
	
	class ServerMesg extends Thread
	{
		@Override
		public void run()
		{
			String sendResult = GetServerMesg();
			// Only part 0, the server version id, and part 2, the address, are used; a version
			// equal to the saved one means no message.
			if(sendResult.equals("-1"))
				GameData.bShowServerMesg = false;
			else
			{
				String[] strParts = sendResult.split("\\$");
				String sVersionId = GameApp.gameSave.getStrVersion();
				
				String sVersionId2 = strParts[0];
				String strUrl = strParts[2];
				if(sVersionId.equals(sVersionId2))
				{
					GameData.bShowServerMesg = false;
				}
				else
				{
					GameData.bShowServerMesg = true;
					GameData.strServerVersionId = sVersionId2;
					GameData.strSeverMesgUrl = strUrl;
				}
			}
		}
	}
	
	// <summary>
	// update 
	// <summary>
	void Update()
	{
		// Counting waits while a fade runs. The 200th counted call starts the fade, after which
		// nFadeing is nonzero and counting stops.
		if(GameData.nFadeing == 0)
		{
			uTimeCount++;
			
			if (uTimeCount >= 200)
			{
				GameData.nFadeing = 1;
			}		
		}
	}
	
	// <summary>
	// paint method
	// <summary>
	void Render(Canvas canvas)
	{
		lm.paint(canvas);
	}
	
	// <summary>
	// release resource
	// <summary>
	void releaseResource()
	{
		context = null;
		aPLogoMovieLogo = null;
		aAMenuBg = null;
		
		if(sLogo != null)
		{
			sLogo.destroy();
			sLogo = null;
		}
		
		lm.destory();
		lm = null;
	}
}
