/*
 * Answers overlap questions for Sprites in three ways: boxes built from each sprite's position,
 * pivot, inset and scale; circles built from position and scaled radius; and point-in-box tests
 * for touches.
 */
package Blasting.goodteam.cn.engine;

public class CollideManager {
	public boolean judgeHit(int al1,int at1,int ar1,int ab1,int al2,int at2,int ar2,int ab2) 
    { 
         
        boolean bResult=false; 
         
        // Edges are inclusive, so boxes that only share an edge count as a hit; a right edge of 50
        // against a left edge of 50 returns true.
        if(al1<=ar2&&ar1>=al2&&at1<=ab2&&ab1>=at2) 
            bResult=true; 
         
        return bResult; 
    } 
	
	public boolean judgeCollide(Sprite bHit1,Sprite bHit2)
	{
		// Each edge is the position plus the inset frame edge minus the pivot, times scale, then
		// truncated to int. For example, x 100, aBlock[0] 5, uCenterX 20 and scale 2 give a left
		// edge of 70, and width 40 with aBlock[2] 5 gives a right edge of 130.
		int al1=(int) (bHit1.getX()+(bHit1.aBlock[0]-bHit1.uCenterX)*bHit1.fScaleX);
		int at1=(int) (bHit1.getY()+(bHit1.aBlock[1]-bHit1.uCenterY)*bHit1.fScaleY);
		int ar1=(int) (bHit1.getX()+(bHit1.getWidth()-bHit1.aBlock[2]-bHit1.uCenterX)*bHit1.fScaleX);
		int ab1=(int) (bHit1.getY()+(bHit1.getHeight()-bHit1.aBlock[3]-bHit1.uCenterY)*bHit1.fScaleY);

		int al2=(int) (bHit2.getX()+(bHit2.aBlock[0]-bHit2.uCenterX)*bHit2.fScaleX);
		int at2=(int) (bHit2.getY()+(bHit2.aBlock[1]-bHit2.uCenterY)*bHit2.fScaleY);
		int ar2=(int) (bHit2.getX()+(bHit2.getWidth()-bHit2.aBlock[2]-bHit2.uCenterX)*bHit2.fScaleX);
		int ab2=(int) (bHit2.getY()+(bHit2.getHeight()-bHit2.aBlock[3]-bHit2.uCenterY)*bHit2.fScaleY);
    	return judgeHit(al1, at1, ar1, ab1, al2, at2, ar2, ab2);
  
	}


	
	public boolean judgeCircleCollide(Sprite bHit1,Sprite bHit2)
	{
		float fTempX1=bHit1.getX();
		float fTempX2=bHit2.getX();
		float fTempY1=bHit1.getY();
		float fTempY2=bHit2.getY();
		double fDistance=Math.sqrt((fTempX1-fTempX2)*(fTempX1-fTempX2)+(fTempY1-fTempY2)*(fTempY1-fTempY2));
		// The test is strictly less than, so circles that only touch miss. Centres (0,0) and
		// (30,40) are 50 apart, and radii 20 and 30 at scale 1 sum to 50, which gives false. Only
		// the x scale is used.
		if(fDistance<bHit1.getRadius()*bHit1.getXScale()+bHit2.getRadius()*bHit2.getXScale())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	

	public boolean judgeTouch(float nTempX,float nTempY,Sprite bHit)
	{
	// Uses the same box as judgeCollide but keeps floats, and the bounds are inclusive, so a touch
	// on the border counts.
	if((nTempX>=bHit.getX()+(bHit.aBlock[0]-bHit.uCenterX)*bHit.fScaleX)&&(nTempX<=bHit.getX()+(bHit.getWidth()-bHit.aBlock[2]-bHit.uCenterX)*bHit.fScaleX)&&(nTempY>=bHit.getY()+(bHit.aBlock[1]-bHit.uCenterY)*bHit.fScaleY)&&(nTempY<=bHit.getY()+(bHit.getHeight()-bHit.aBlock[3]-bHit.uCenterY)*bHit.fScaleY))
	{
	                  
	return true;
	}
	else
	{
	return false;  
	}
	
	}
}
