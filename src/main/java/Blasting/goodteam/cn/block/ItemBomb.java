/*
 * Block that acts as a bomb item, with three sprites for its still, flashing and blasting looks,
 * of which the Show methods make one or two visible at a time. Append registers all three with a
 * layer manager and hides them; after that, ShowBlock, ShowFlash, ShowBlast or ShowTwinkling
 * choose what is visible each frame. polling queues the bomb's own cell for blasting, and DoItem
 * queues the occupied cells around it through WallBack and scores them with Record.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;

/**
 * 一格爆炸
 *
 */
public class ItemBomb  extends BlockAbs implements Item {

	//以下是各个状态下的显示效果：
	//sBlast: 消除状态;sBlock: 静止状态;sFlash: 落盘前,或消除前的闪烁

	public ItemBomb(Context context, int pMatrixOfShapeX, int pMatrixOfShapeY, int x, int y)
	{
		this.context = context;
		Color = Config.BlockColor.unclarity;
		category = Config.BlockCategory.ItemBomb;
		uBlastReason = Config.uBlastReasonBomb;
		Color = Config.BlockColor.unclarity;    //颜色，每种类别的子类有指定，可混杂
		pMX = pMatrixOfShapeX;
		pMY = pMatrixOfShapeY;
		pRX = x;
		pRY = y;
		uWidth = 32;
		uHeight = 40;
		// The still sprite sits 8 px above y and the blast sprite 11 px left and up; setPRX and
		// setPRY derive such offsets from the sprite sizes instead.
		sBlock = new Sprite(context, BlockPicResources.getInstance().aPBBomb, x, y - 8, 4, BlockPicResources.getInstance().aATwo);
		sFlash = new Sprite(context, BlockPicResources.getInstance().aPFlash, x, y, 2, BlockPicResources.getInstance().aAFive);
		sBlast = new Sprite(context, BlockPicResources.getInstance().aPBLRed, x - 11, y - 11, 3, BlockPicResources.getInstance().aASix);
	}

	/**
	 * Queues only the bomb's own cell for blasting and bumps the inherited counter; the score call
	 * receives 0 and 0.
	 */
	public void polling(WallBack wallback, Record record) {
		int j = pMY;
		int m = pMX;
		if (!Unit.IsOutOfBounds(m, j))    //在方格内
		{
			wallback.AddToBlast(m, j, uBlastReason, 0);
			uCountOfSameColor++;
			record.ComputeScoreAddToCurrent(0, 0);
		}
	}
	
	public void ShowTwinkling()
	{
		sFlash.hide();
		sBlast.hide();
		sBlock.show();
		sBlock.frameProc(1);
	}

	/**
	 * args must hold a WallBack then a Record; blasts the eight cells around the bomb, skipping
	 * the centre, cells off the grid and empty cells.
	 */
	public boolean DoItem(Object... args) {
		// This local hides the inherited field of the same name, so DoItem leaves that field
		// unchanged.
		int uCountOfSameColor = 0;        //周围被引爆的方块数
		WallBack wallback=(WallBack)args[0];
		Record record=(Record)args[1];
		int j=pMY;
		int m=pMX;
		if (!Unit.IsOutOfBounds(m, j))    //在方格内
        {
            for (int n = j - 1; n <= j + 1; n++)
            {
                for (int i = m - 1; i <= m + 1; i++)
                {
                    // At most 8 cells, the 3×3 block minus its centre, minus any cell off the grid
                    // or holding no block; only cells that AddToBlast accepts are counted.
                    if (!Unit.IsOutOfBounds(i, n) && (i != m || n != j) && wallback.abBlock[i][n] != null)
                    {
                       if (wallback.AddToBlast(i, n, uBlastReason, 0)) uCountOfSameColor++;
                    }
                }
            }
            record.ComputeScoreAddToCurrent(0, uCountOfSameColor);
        }
		// An empty neighbourhood or an off-grid bomb yields false.
		return uCountOfSameColor>0;
	}

	public void ShowBlock() {
		sFlash.hide();
		sBlast.hide();
		sBlock.show();
	}

	public void ShowFlash() {
		sBlast.hide();
		sBlock.show();
		sFlash.show();
		sFlash.frameProc(1);
		// Once the flash reaches its last frame, ShowBlock hides it and leaves only the still
		// sprite visible.
		if (sFlash.getFrameID() == sFlash.getRawFrameCount()-1)
        {
            ShowBlock();
        }
	}

	public void ShowBlast() {
		sFlash.hide();
		sBlock.hide();
		sBlast.show();
		sBlast.frameProc(1);
	}

	public void Append(LayerManager lm, int depths) {
		lm.append(sBlast, depths);
		lm.append(sBlock, depths);
		lm.append(sFlash, depths);
		sBlast.hide();
		sFlash.hide();
		sBlock.hide();
	}

	public void Remove(LayerManager lm) {
		lm.remove(sBlast);
		lm.remove(sFlash);
		lm.remove(sBlock);
	}

	/**
	 * Unlike Remove, this also destroys the sprites and nulls them, so no Show or set method may
	 * be called afterwards.
	 */
	public void Destory(LayerManager lm) {
		lm.remove(sBlast);
		lm.remove(sBlock);
		lm.remove(sFlash);
		sBlock.destroy();
		sFlash.destroy();
		sBlast.destroy();
		sBlock = null;
		sFlash = null;
		sBlast = null;
	}

	public void setPRX(int x) {
		sBlock.setX(x);
		sFlash.setX(x);
		// Centres the blast over a 32-px cell: a 54-px-wide blast moves (54-32)/2 = 11 px left,
		// matching the constructor's x - 11.
		sBlast.setX(x - (sBlast.getWidth() -32) /2);
	}

	public void setPRY(int y) {
		// Bottom-aligns the still sprite with a 32-px cell: at 40 px tall it moves up by 8,
		// matching the constructor's y - 8.
		sBlock.setY(y-(sBlock.getHeight() -32));
		sFlash.setY(y);
		sBlast.setY(y - (sBlast.getHeight() -32) /2);
	}
}
