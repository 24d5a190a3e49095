/*
 * Represents one colored cell of a blasting grid, built with either a random one of six colors or
 * a given color, each with its own block, flash and blast sprites. polling looks along four lines
 * through the cell's grid slot (pMX, pMY) in wallBack.abBlock. It hands every same-colored run of
 * three or more cells to wallBack.AddToBlast, with a per-line bit added to each block's
 * uPollingDirection. The Show methods switch which sprite is visible, and Append and Remove attach
 * the sprites to a LayerManager. Destory releases the sprites, after which no method that touches
 * them may be called.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

import java.util.Random;

/**
 * Color, category, the sprites and the grid and pixel positions are inherited from BlockAbs and
 * are all set by each constructor here.
 */
public class BlockColorfull extends BlockAbs {

  BlockColorfull[] abBlockColorfull=new BlockColorfull[6];
  /**
   * pMatrixOfShapeX/Y are the indices polling uses in wallBack.abBlock, and x and y are the pixel
   * position handed to every sprite.
   */
  public BlockColorfull(Context context,int pMatrixOfShapeX, int pMatrixOfShapeY, int x,int y){
    this.context=context;
    category= Config.BlockCategory.Colorfull;
    uBlastReason= Config.uBlastReasonColorfull;
    this.pMX=pMatrixOfShapeX; this.pMY=pMatrixOfShapeY;
    this.pRX=x; this.pRY=y;
    // The cell is 32 by 32; setPRX and setPRY use the same 32 to line up sprites whose frames are
    // wider or taller than the cell.
    uWidth=32;uHeight=32;
    // nextInt(6) returns 0 to 5, one per case below, so each of the six colors is equally likely.
    int color = new Random().nextInt(6);
    switch (color){
      case 0:
        this.Color = Config.BlockColor.red;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBRed, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        // The blast sprite starts 11 pixels up and left of the cell, the offset (w-32)/2 gives for
        // a 54-pixel frame; setPRX and setPRY later compute that offset from the sprite's real
        // size.
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLRed, x-11, y-11,3,BlockPicResources.getInstance().aASix);
        break;
      case 1:
        this.Color = Config.BlockColor.yellow;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBYellow, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLYellow, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位

        break;
      case 2:
        Color = Config.BlockColor.green;
        sBlock=new Sprite(context, BlockPicResources.getInstance().aPBGreen, x, y,4, BlockPicResources.getInstance().aAZero);
        sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLGreen, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位

        break;
      case 3:
        this.Color = Config.BlockColor.blue;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBBlue, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLBlue, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位

        break;
      case 4:
        this.Color = Config.BlockColor.purple;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBPurple, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLPurple, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位

        break;
      case 5:
        this.Color = Config.BlockColor.orange;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBOrange, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLOrange, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      default:
        this.Color = Config.BlockColor.red;
        this.sBlock=new Sprite(context, BlockPicResources.getInstance().aPBRed, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLRed, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
    }
  }
  /**
   * Same setup as the random constructor, but bcColor chooses the sprite images.
   */
  public BlockColorfull(Context context,Config.BlockColor bcColor,int pMatrixOfShapeX, int pMatrixOfShapeY, int x, int y) {
    this.context = context;
    this.category = Config.BlockCategory.Colorfull;
    this.uBlastReason = Config.uBlastReasonColorfull;
    this.pMX = pMatrixOfShapeX;
    this.pMY = pMatrixOfShapeY;
    this.pRX = x;
    this.pRY = y;
    this.uWidth = 32;
    this.uHeight = 32;
    this.Color = bcColor;
    switch (bcColor) {
      case red:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBRed, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLRed, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      case yellow:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBYellow, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLYellow, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      case green:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBGreen, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLGreen, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      case blue:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBBlue, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLBlue, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      case purple:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBPurple, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLPurple, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
      case orange:
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBOrange, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLOrange, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位

        break;
      // A BlockColor other than the six listed falls back to red and overwrites the Color set
      // above, so Color always matches the sprites.
      default:
        this.Color = Config.BlockColor.red;
        this.sBlock = new Sprite(context, BlockPicResources.getInstance().aPBRed, x, y,4, BlockPicResources.getInstance().aAZero);
        this.sFlash  =new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y,2, BlockPicResources.getInstance().aAFive);
        this.sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLRed, x-11, y-11,3,BlockPicResources.getInstance().aASix);//爆炸起始位
        break;
    }
  }
  /**
   * Each of the four lines is walked first from this cell one way, then from the next cell the
   * other way, so the origin is counted once. A walk stops at an empty slot, a different Color, a
   * block whose bit for this line is already set, or the grid edge. The bits are 1 vertical, 8 for
   * the i-1/j+1 diagonal, 2 horizontal and 4 for the i-1/j-1 diagonal.
   */
  @Override
  public void polling(Blasting.goodteam.cn.block.WallBack wallBack, Record record) {


    // Row m holds the cells found on line m (0 vertical, 1 and 3 diagonals, 2 horizontal), at most
    // 16 per line, and auCountOfSameColor[m] holds how many there are.
    Point[][] pMatrixOfSameColor = new Point[4][16];
    int[]  auCountOfSameColor = new int[4];
    // These are the flags passed to AddToBlast for each found cell; only the first
    // auCountOfSameColor[m] entries of a row are read, since every one of them is overwritten
    // before use.
    int[][] auPollingDirection = new int[][]{{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
    };
    int k=0,i=pMX,j=pMY;
    //////一共分成四个方向遍历
    //    开始遍历后 首先要确认 这个在单词标记中是否有标记
    //「垂直」 遍历 向上
    i=pMX;
    j=pMY;
    // The walk starts at this cell's own slot, so a run includes the origin when that slot holds a
    // block of this Color.
    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            // Bit 1 already set means the block is marked as part of a vertical run, so the walk
            // ends here instead of counting that run again.
            if((wallBack.abBlock[i][j].uPollingDirection & 1)==1)
              break;
            pMatrixOfSameColor[0][k]=new Point();
            pMatrixOfSameColor[0][k].x=i;
            pMatrixOfSameColor[0][k].y=j;
            // This keeps the block's other direction bits and adds 1; for example, a block at 2
            // (horizontal) is stored as 3.
            auPollingDirection[0][k]=wallBack.abBlock[i][j].uPollingDirection|1;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        j=j+1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    //    再次 下
    i=pMX;
    // The downward half starts one below the origin and continues with the same k, so both halves
    // fill one list.
    j=pMY-1;
    if(!Unit.IsOutOfBounds(i,j))

      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 1)==1)
              break;
            pMatrixOfSameColor[0][k]=new Point();
            pMatrixOfSameColor[0][k].x=i;
            pMatrixOfSameColor[0][k].y=j;
            auPollingDirection[0][k]=wallBack.abBlock[i][j].uPollingDirection|1;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        j=j-1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    // Example: the origin plus one match above and one below gives k = 3, which is enough for the
    // blast check below.
    auCountOfSameColor[0]=k;
    i=pMX;
    j=pMY;
    // k is reset so each line counts from zero, and i and j return to the origin.
    k=0;
    //        斜向 [左上] 到 [右下]
    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 8)==8)
              break;
            pMatrixOfSameColor[1][k]=new Point();
            pMatrixOfSameColor[1][k].x=i;
            pMatrixOfSameColor[1][k].y=j;
            auPollingDirection[1][k]=wallBack.abBlock[i][j].uPollingDirection|8;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        // This half moves by i-1, j+1, and the other half moves i+1, j-1 from the next cell,
        // keeping both halves on one diagonal.
        i=i-1;
        j=j+1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    i=pMX+1;
    j=pMY-1;
    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 8)==8)
              break;
            pMatrixOfSameColor[1][k]=new Point();
            pMatrixOfSameColor[1][k].x=i;
            pMatrixOfSameColor[1][k].y=j;
            auPollingDirection[1][k]=wallBack.abBlock[i][j].uPollingDirection|8;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        i=i+1;
        j=j-1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    auCountOfSameColor[1]=k;
    i=pMX;
    j=pMY;
    k=0;

    //                「水平」 遍历 [左] 到 [右]

    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 2)==2)
              break;
            pMatrixOfSameColor[2][k]=new Point();
            pMatrixOfSameColor[2][k].x=i;
            pMatrixOfSameColor[2][k].y=j;
            auPollingDirection[2][k]=wallBack.abBlock[i][j].uPollingDirection|2;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        // The horizontal walk changes only i, so j stays on the origin's row.
        i=i-1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    i=pMX+1;
    j=pMY;
    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 2)==2)
              break;
            pMatrixOfSameColor[2][k]=new Point();
            pMatrixOfSameColor[2][k].x=i;
            pMatrixOfSameColor[2][k].y=j;
            auPollingDirection[2][k]=wallBack.abBlock[i][j].uPollingDirection|2;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        i=i+1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    auCountOfSameColor[2]=k;
    i=pMX;
    j=pMY;
    k=0;

    //            斜向 [左下] 到 [右上]
    if(!Unit.IsOutOfBounds(i,j))

      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 4)==4)
              break;
            pMatrixOfSameColor[3][k]=new Point();
            pMatrixOfSameColor[3][k].x=i;
            pMatrixOfSameColor[3][k].y=j;
            auPollingDirection[3][k]=wallBack.abBlock[i][j].uPollingDirection|4;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        // This diagonal runs i-1, j-1 one way and i+1, j+1 the other, crossing the line marked
        // with bit 8.
        i=i-1;
        j=j-1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    i=pMX+1;
    j=pMY+1;
    if(!Unit.IsOutOfBounds(i,j))
      while(true){
        if(wallBack.abBlock[i][j]!=null){
          if(wallBack.abBlock[i][j].Color==this.Color){
            if((wallBack.abBlock[i][j].uPollingDirection & 4)==4)
              break;
            pMatrixOfSameColor[3][k]=new Point();
            pMatrixOfSameColor[3][k].x=i;
            pMatrixOfSameColor[3][k].y=j;
            auPollingDirection[3][k]=wallBack.abBlock[i][j].uPollingDirection|4;
            k++;
          }else{
            break;
          }
        }else{
          break;
        }
        i=i+1;
        j=j+1;
        if(Unit.IsOutOfBounds(i,j))
          break;
      }
    auCountOfSameColor[3]=k;
    ////////////////////////////////
    /////////预扫描开始//////////
    /////////////////////////////

    for (int m=0; m<4; m++) {

      // Only a line with three or more same-colored cells, origin included, is blasted. Each of
      // its cells goes to AddToBlast with the blast reason and flags that carry this line's bit.
      if((auCountOfSameColor[m]>=3)){
        //               标记所有可消除块

        for(int n=0;n<auCountOfSameColor[m];n++){
          int ii=pMatrixOfSameColor[m][n].x;
          int jj=pMatrixOfSameColor[m][n].y;
          wallBack.AddToBlast(ii,jj,uBlastReason,auPollingDirection[m][n]);
          // uCountOfSameColor grows by one per blasted cell and uCountOfSameArray by one per
          // qualifying line. Neither is reset here, so they add up across calls; a vertical run of
          // 3 and a horizontal run of 4 add 7 and 2.
          uCountOfSameColor++;
        }

        uCountOfSameArray++;
      }
    }

    // The local arrays are cleared after use, and none of them outlive this call.
    for(int m=0;m<4;m++){
      for(int n=0;n<16;n++){
        pMatrixOfSameColor[m][n]=null;
      }
    }
    pMatrixOfSameColor=null;
    auCountOfSameColor=null;
    for(int m=0;m<4;m++){
      auPollingDirection[m]=null;
    }
    auPollingDirection=null;
  }
  /**
   * Leaves only the plain block sprite showing.
   */
  @Override
  public void ShowBlock(){
    sFlash.hide();
    sBlast.hide();
    sBlock.show();
  }
  /**
   * The block stays visible under the flash and the blast stays hidden; frameProc(1) is called on
   * the flash on every call.
   */
  @Override
  public void ShowFlash(){
    sBlast.hide();
    sBlock.show();
    sFlash.show();
    sFlash.frameProc(1);

  }
  /**
   * Hides block and flash so only the blast sprite shows, and calls frameProc(1) on it each time.
   */
  @Override
  public void ShowBlast(){
    sFlash.hide();
    sBlock.hide();
    sBlast.show();
    sBlast.frameProc(1);
  }

  /**
   * Adds all three sprites to lm at the same depth in the order blast, block, flash. It then
   * leaves only the block visible, the same state ShowBlock sets.
   */
  @Override
  public void Append(LayerManager lm,int depths){
    lm.append(sBlast,depths);
    lm.append(sBlock,depths);
    lm.append(sFlash,depths);
    sBlast.hide();
    sFlash.hide();
    sBlock.show();
  }
  /**
   * Takes the sprites out of lm without destroying them, so Append can attach the same block
   * again.
   */
  @Override
  public void Remove(LayerManager lm){
    lm.remove(sBlast);
    lm.remove(sFlash);
    lm.remove(sBlock);
  }
  /**
   * Removes the sprites from lm, destroys them and nulls the fields. After this, ShowBlock,
   * ShowFlash, ShowBlast, Append, setPRX and setPRY would dereference a null sprite.
   */
  @Override
  public void Destory(LayerManager lm){
    lm.remove(sBlast);
    lm.remove(sBlock);
    lm.remove(sFlash);
    sBlock.destroy();
    sFlash.destroy();
    sBlast.destroy();
    sBlock =null;
    sFlash =null;
    sBlast =null;
  }

  /**
   * Only the sprites move; pRX keeps its constructor value. Block and flash sit at prx, and the
   * blast is centered on the 32-pixel cell, so a 54-pixel-wide blast lands at prx - 11, matching
   * the constructors' x - 11.
   */
  @Override
  public void setPRX(int prx){
    sBlock.setX(prx);
    sFlash.setX(prx);
    sBlast.setX(prx-(sBlast.getWidth()-32)/2);
  }
  /**
   * Bottom-aligns the block sprite to the 32-pixel cell, so a 40-pixel-high block goes to pry - 8
   * and extends upward. The flash sits at pry, the blast is centered vertically as in setPRX, and
   * pRY is left unchanged.
   */
  @Override
  public void setPRY(int pry){
    sBlock.setY((pry-(sBlock.getHeight()))+32);
    sFlash.setY(pry);
    sBlast.setY(pry-(sBlast.getHeight()-32)/2);
  }
}
