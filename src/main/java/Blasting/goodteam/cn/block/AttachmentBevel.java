/*
 * A colored block that also carries two extra sprites (an adhesion overlay and a flow animation)
 * and a diagonal clearing effect. Both constructors take the color and the Block, Flash and Blast
 * sprites from a BlockColorfull. polling scans four lines through the block's matrix cell for
 * same-colored blocks. It sends every run of three or more to wallBack.AddToBlast. DoAttchment
 * then queues every occupied cell on the four diagonals that is not already blasting, and scores
 * them through record. Append registers all five sprites hidden, the Show methods switch their
 * visibility per display state, and Destory nulls them, so no display method may follow it.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

public class AttachmentBevel extends BlockAbs implements Attachment
{
	/** 黏着力(Adhesion)*/
	Sprite sAdhesion = null;
	/** 流动*/
	Sprite sFlow = null;

	/**生成随机颜色的附属块。
     * @param context
     * @param pMatrixOfShapeX 此块所有者的产生矩阵的X位置。
     * @param pMatrixOfShapeY 此块所有者的产生矩阵的Y位置。
     * @param x 生成位置的X。
     * @param y 生成位置的Y。
	 */
	public AttachmentBevel(Context context, int pMatrixOfShapeX, int pMatrixOfShapeY, int x, int y)
	{
		this.context = context;
		// Only the color and three sprites of this helper block are kept; this block's own
		// category, blast reason, position and size are set below.
		BlockColorfull blockColorfull = new BlockColorfull(context, pMatrixOfShapeX, pMatrixOfShapeY, x, y);
		Color = blockColorfull.Color;
		category = Config.BlockCategory.AttachmentBevel;
		uBlastReason = Config.uBlastReasonBevel;
		pMX = pMatrixOfShapeX;
		pMY = pMatrixOfShapeY;
		pRX = x;
		pRY = y;
		// The 32-pixel cell size matches the constant that setPRX and setPRY use to offset sprites
		// of other sizes.
		uWidth = 32;
		uHeight = 32;
		sBlock = blockColorfull.sBlock;
		sFlash = blockColorfull.sFlash;
		sBlast = blockColorfull.sBlast;
		// The adhesion overlay sits at the same pixel position as the base block and is visible
		// together with it in ShowBlock, ShowFlash and ShowFlow.
		sAdhesion = new Sprite(context, BlockPicResources.getInstance().aPBevel, x, y, 1,
				BlockPicResources.getInstance().aAZero);
		// The flow sprite is shown only by ShowFlow, which advances it one frame per call.
		sFlow = new Sprite(context, BlockPicResources.getInstance().aPFlow, x, y, 2,
				BlockPicResources.getInstance().aAFive);
	}

    /**生成指定颜色的附属块。
     * @param context
     * @param color 指定颜色。
     * @param pMatrixOfShapeX 此块所有者的产生矩阵的X位置。
     * @param pMatrixOfShapeY 此块所有者的产生矩阵的Y位置。
     * @param x 生成位置的X。
     * @param y 生成位置的Y。
     */
	public AttachmentBevel(Context context, Config.BlockColor color, int pMatrixOfShapeX, int pMatrixOfShapeY, int x, int y)
	{
		this.context = context;
		// Same as the other constructor, except that the caller fixes the color instead of leaving
		// it to BlockColorfull.
		BlockColorfull blockColorfull = new BlockColorfull(context, color, pMatrixOfShapeX, pMatrixOfShapeY, x, y);
		Color = blockColorfull.Color;
		category = Config.BlockCategory.AttachmentBevel;
		uBlastReason = Config.uBlastReasonBevel;
		pMX = pMatrixOfShapeX;
		pMY = pMatrixOfShapeY;
		pRX = x;
		pRY = y;
		uWidth = 32;
		uHeight = 32;
		sBlock = blockColorfull.sBlock;
		sFlash = blockColorfull.sFlash;
		sBlast = blockColorfull.sBlast;
		sAdhesion = new Sprite(context, BlockPicResources.getInstance().aPBevel, x, y, 1,
				BlockPicResources.getInstance().aAZero);
		sFlow = new Sprite(context, BlockPicResources.getInstance().aPFlow, x, y, 2,
				BlockPicResources.getInstance().aAFive);
	}

    /*此函数首先检测四个方向上是否存在相同颜色的块。
     * 同一方向上连续3个或以上时,将它们加入消除列表。*/
	public void polling(WallBack wallBack, Record record)
	{
		// Row i holds the cells found along direction i, up to 16 of them, with both halves of the
		// line stored one after another.
		Point[][] pMatrixOfSameColor = new Point[4][4 * 4];
		int[] auCountOfSameColor = new int[4];
		// Entry [i][j] is overwritten with the flags of the found block plus this direction's bit,
		// and this is the value AddToBlast receives; the initial 1s are never read for used
		// entries.
		int[][] auPollingDirection = { { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 } };

		int uCountOfSameColor = 0;
		int x, y;
		// 沿Y方向检测////////////////////////
		uCountOfSameColor = 0;
		x = pMX;
		y = pMY;

		// The vertical line is collected in two halves: from this cell upward in y, then from
		// pMY-1 downward. Both halves add to one count, so a block at y=5 with matches at 6 and 4
		// gives a count of 3.
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				// Each half stops at the first empty cell, a cell of another color, or a cell
				// whose bit 1 is already set in uPollingDirection. If this block's own cell fails
				// the test, the second half still runs.
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 1) != 1))
				{
					pMatrixOfSameColor[0][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[0][uCountOfSameColor].x = x;
					pMatrixOfSameColor[0][uCountOfSameColor].y = y;

                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[0][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 1;

					uCountOfSameColor++;
					y++;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}
		x = pMX;
		y = pMY - 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 1) != 1))
				{
					pMatrixOfSameColor[0][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[0][uCountOfSameColor].x = x;
					pMatrixOfSameColor[0][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[0][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 1;
					uCountOfSameColor++;
					y--;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}

		auCountOfSameColor[0] = uCountOfSameColor;

		// 沿X减Y增的斜线检测////////////////////////
		uCountOfSameColor = 0;
		// The anti-diagonal uses bit 8: x-- and y++ from this cell, then x++ and y-- from (pMX+1,
		// pMY-1).
		x = pMX;
		y = pMY;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 8) != 8))
				{
					pMatrixOfSameColor[1][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[1][uCountOfSameColor].x = x;
					pMatrixOfSameColor[1][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[1][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 8;

					uCountOfSameColor++;
					x--;
					y++;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}
		x = pMX + 1;
		y = pMY - 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 8) != 8))
				{
					pMatrixOfSameColor[1][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[1][uCountOfSameColor].x = x;
					pMatrixOfSameColor[1][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[1][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 8;
					uCountOfSameColor++;
					x++;
					y--;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}

		auCountOfSameColor[1] = uCountOfSameColor;

		// 沿X方向检测////////////////////////
		uCountOfSameColor = 0;
		// The horizontal line uses bit 2: leftward from this cell, then rightward from pMX+1.
		x = pMX;
		y = pMY;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 2) != 2))
				{
					pMatrixOfSameColor[2][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[2][uCountOfSameColor].x = x;
					pMatrixOfSameColor[2][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[2][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 2;
					uCountOfSameColor++;
					x--;

				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}
		x = pMX + 1;
		y = pMY;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 2) != 2))
				{
					pMatrixOfSameColor[2][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[2][uCountOfSameColor].x = x;
					pMatrixOfSameColor[2][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[2][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 2;
					uCountOfSameColor++;
					x++;

				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}

		auCountOfSameColor[2] = uCountOfSameColor;

		// 沿X、Y同增的斜线检测////////////////////////
		uCountOfSameColor = 0;
		// The main diagonal uses bit 4: both coordinates decrease from this cell, then both
		// increase from (pMX+1, pMY+1).
		x = pMX;
		y = pMY;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 4) != 4))
				{
					pMatrixOfSameColor[3][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[3][uCountOfSameColor].x = x;
					pMatrixOfSameColor[3][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[3][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 4;
					uCountOfSameColor++;
					x--;
					y--;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}
		x = pMX + 1;
		y = pMY + 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.abBlock[x][y] != null) && (wallBack.abBlock[x][y].Color == this.Color)
						&& ((wallBack.abBlock[x][y].uPollingDirection & 4) != 4))
				{
					pMatrixOfSameColor[3][uCountOfSameColor] = new Point();
					pMatrixOfSameColor[3][uCountOfSameColor].x = x;
					pMatrixOfSameColor[3][uCountOfSameColor].y = y;
                    /*一旦进入检测列表,直接就会标记在检测的方向。*/
					auPollingDirection[3][uCountOfSameColor] = wallBack.abBlock[x][y].uPollingDirection
							| 4;
					uCountOfSameColor++;
					x++;
					y++;
				}
				else
				{
					break;
				}
			} while (!Unit.IsOutOfBounds(x, y));
		}

		auCountOfSameColor[3] = uCountOfSameColor;
		for (int i = 0; i < 4; i++)
		{
			// Only lines of three or more cells are cleared. With counts {3,1,2,1}, only the
			// vertical line is sent and uCountOfSameArray grows by one.
			if (auCountOfSameColor[i] >= 3)
			{
                /*如果在此块周围找到相连了3个或以上并且颜色相同的块,
                则改变他们的标记在需要消除的数组后面添加此块*/
				for (int j = 0; j < auCountOfSameColor[i]; j++)
				{
					x = pMatrixOfSameColor[i][j].x;
					y = pMatrixOfSameColor[i][j].y;
					if (wallBack.AddToBlast(x, y, uBlastReason, auPollingDirection[i][j]))
					{
						// These are the fields, not the local count. They increase only when
						// AddToBlast accepts a cell, and nothing in this method resets them.
						this.uCountOfSameColor++;
					}
				}
				uCountOfSameArray++;
			}
		}

        /*释放临时数组的内存。*/
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < (4 * 4); j++)
			{
				pMatrixOfSameColor[i][j] = null;
			}
		}
		pMatrixOfSameColor = null;
		auCountOfSameColor = null;

		for (int i = 0; i < 4; i++)
		{
			auPollingDirection[i] = null;
		}
		auPollingDirection = null;

	}

	/** 执行附属处理。*/
	public boolean DoAttchment(Object... args)
	{
		// Callers must pass a WallBack and then a Record. A shorter array or other types throw at
		// these casts.
		WallBack wallBack = (WallBack) args[0];
		Record record = (Record) args[1];
		int uCountOfSameColor = 0;
		int x = pMX;
		int y = pMY;
		int uCountOfAttitemXLine = 0;

		// 沿X减Y增的斜线检测////////////////////////
		x = pMX - 1;
		y = pMY + 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.auBlast[x][y] == 0) && (wallBack.abBlock[x][y] != null))
				{
					uCountOfSameColor++;
					// Cells are queued with this block's bevel reason and a direction value of 0,
					// because they are not part of a same-color line.
					if (wallBack.AddToBlast(x, y, uBlastReason, 0))
					{
						uCountOfAttitemXLine++;
					}
				}
				x--;
				y++;
			} while (!Unit.IsOutOfBounds(x, y));
		}
		// 沿X增Y减的斜线检测////////////////////////
		x = pMX + 1;
		y = pMY - 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.auBlast[x][y] == 0) && (wallBack.abBlock[x][y] != null))
				{
					uCountOfSameColor++;
					if (wallBack.AddToBlast(x, y, uBlastReason, 0))
					{
						uCountOfAttitemXLine++;
					}
				}
				x++;
				y--;
			} while (!Unit.IsOutOfBounds(x, y));
		}
		// 沿X、Y同减的斜线检测////////////////////////
		x = pMX - 1;
		y = pMY - 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.auBlast[x][y] == 0) && (wallBack.abBlock[x][y] != null))
				{
					uCountOfSameColor++;
					if (wallBack.AddToBlast(x, y, uBlastReason, 0))
					{
						uCountOfAttitemXLine++;
					}
				}
				x--;
				y--;
			} while (!Unit.IsOutOfBounds(x, y));
		}
		// 沿X、Y同增的斜线检测////////////////////////
		x = pMX + 1;
		y = pMY + 1;
		if (!Unit.IsOutOfBounds(x, y))
		{
			do
			{
				if ((wallBack.auBlast[x][y] == 0) && (wallBack.abBlock[x][y] != null))
				{
					uCountOfSameColor++;
					if (wallBack.AddToBlast(x, y, uBlastReason, 0))
					{
						uCountOfAttitemXLine++;
					}
				}
				x++;
				y++;
			} while (!Unit.IsOutOfBounds(x, y));
		}
		// 记录////////////////////////
		record.ComputeScoreAddToCurrent(0, uCountOfAttitemXLine);

		// Returns true only if at least one new cell was queued.
		return uCountOfAttitemXLine > 0;

	}

	/** 显示方快*/
	public void ShowBlock()
	{
		// The normal state shows the base block with its adhesion overlay.
		sFlash.hide();
		sBlast.hide();
		sFlow.hide();
		sBlock.show();
		sAdhesion.show();
	}

	/** 显示Flash帧。*/
	public void ShowFlash()
	{
		sBlast.hide();
		sFlow.hide();
		sAdhesion.show();
		sBlock.show();
		sFlash.show();
		// Each call advances the flash sprite by one frame, so the caller's call rate sets the
		// speed of the animation.
		sFlash.frameProc(1);
	}

	/** 显示Blast帧。*/
	public void ShowBlast()
	{
		sFlash.hide();
		sBlock.hide();
		sFlow.hide();
		sAdhesion.hide();
		// While exploding, only the blast sprite is visible.
		sBlast.show();
		sBlast.frameProc(1);
	}

    /** 添加到图层管理器。
     @param lm 图层管理器
     @param depths 图层深度
     */
	public void Append(LayerManager lm, int depths)
	{
		lm.append(this.sBlast, depths);
		lm.append(this.sBlock, depths);
		lm.append(this.sAdhesion, depths);
		lm.append(this.sFlow, depths);
		lm.append(this.sFlash, depths);

		// Nothing is drawn after registration until one of the Show methods is called.
		this.sBlast.hide();
		this.sFlash.hide();
		this.sBlock.hide();
		this.sAdhesion.hide();
		this.sFlow.hide();

	}

    /** 从图层管理器删除。
     @param lm 图层管理器
     */
	public void Remove(LayerManager lm)
	{
		lm.remove(this.sBlast);
		lm.remove(this.sFlash);
		lm.remove(this.sBlock);
		lm.remove(this.sAdhesion);
		lm.remove(this.sFlow);

	}

    /** 销毁所有数据以及内存。*/
	public void Destory(LayerManager lm)
	{
		lm.remove(this.sBlast);
		lm.remove(this.sBlock);
		lm.remove(this.sFlash);
		lm.remove(this.sAdhesion);
		lm.remove(this.sFlow);

		// The sprites are nulled after destroy, so any later Show, setPRX or setPRY call would
		// throw NullPointerException.
		sBlock.destroy();
		sFlash.destroy();
		sBlast.destroy();
		sAdhesion.destroy();
		sFlow.destroy();

		sBlock = null;
		sFlash = null;
		sBlast = null;
		sAdhesion = null;
		sFlow = null;
	}

	/** 设置显示的X。*/
	public void setPRX(int x)
	{
		sBlock.setX(x);
		// The flash sprite gets the raw x, which is the value getPRX in BlockAbs reads back.
		sFlash.setX(x);
		// The blast sprite is centered horizontally on the 32-pixel cell. With a 64-wide blast and
		// x=100, it is placed at 100-16=84.
		sBlast.setX(x - (sBlast.getWidth() - 32) / 2);
		sFlow.setX(x);
		sAdhesion.setX(x);

	}

	/** 设置显示的Y*/
	public void setPRY(int y)
	{
		// The base sprite is bottom-aligned to the cell, while the blast sprite is centered. A
		// 40-high block at y=100 goes to 92, and a 64-high blast goes to 84.
		sBlock.setY(y - (sBlock.getHeight() - 32));
		sFlash.setY(y);
		sBlast.setY(y - (sBlast.getHeight() - 32) / 2);
		sFlow.setY(y);
		sAdhesion.setY(y);
	}

	/**
	 * The flow state keeps the base and adhesion visible and advances the flow animation by one
	 * frame per call.
	 */
	@Override
	public void ShowFlow()
	{
		sFlash.hide();
		sBlast.hide();
		sBlock.show();
		sAdhesion.show();
		sFlow.show();
		sFlow.frameProc(1);
	}

}
