/*
 * Defines a block that takes its color and its body, flash and blast sprites from a
 * BlockColorfull, then adds an adhesion overlay and a flow sprite. polling scans the four lines
 * through the block's board cell (vertical, horizontal and both diagonals) in wallBack.abBlock for
 * runs of its own color. It hands every run of three or more to wallBack.AddToBlast. DoAttchment
 * instead adds every occupied, unmarked cell of its column to the blast and scores the count
 * through Record. The Show methods choose which sprites are visible, while Append, Remove and
 * Destory manage the sprites in a LayerManager.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

/// <summary>
/// 《积极块类》：吸附类型方块,在连接消除时的运动
/// </summary>

public class AttachmentAclinic extends BlockAbs implements Attachment {

	// 吸附模块
	Sprite sAdhesion = null;
	// 附加流
	Sprite sFlow = null;

	/// <summary>
	/// 构造函数：随机产生积极块
	/// </summary>
	/// <param name="context">上下文</param>
	/// <param name="pMatrixOfShapeX">矩阵位置X</param>
	/// <param name="pMatrixOfShapeY">矩阵位置Y</param>
	/// <param name="x">绝对X</param>
	/// <param name="y">绝对Y</param>
	public AttachmentAclinic(Context context, int pMatrixOfShapeX,
			int pMatrixOfShapeY, int x, int y) {
		// context, Color, category, uBlastReason and the position and size fields set below are
		// not declared in this class; they are inherited.
		super();
		this.context = context;

		// 1、获取复合块中的原始方块
		BlockColorfull blockColorfull = new BlockColorfull(context,
				pMatrixOfShapeX, pMatrixOfShapeY, x, y);
		// No color is passed to this BlockColorfull, so Color is whichever color it chose, and
		// polling later matches neighbors against that color.
		Color = blockColorfull.Color;

		// 2、积极类特征配置
		category = Config.BlockCategory.AttachmentAclinic;
		uBlastReason = Config.uBlastReasonAclinic;

		// 3、界面元素配置
		pMX = pMatrixOfShapeX;
		pMY = pMatrixOfShapeY;
		pRX = x;
		pRY = y;
		// This 32 by 32 cell size is also the 32 that setPRX and setPRY use when offsetting
		// sprites of other sizes.
		uWidth = 32;
		uHeight = 32;
		// 4、界面模块配置
		sBlock = blockColorfull.sBlock;
		sFlash = blockColorfull.sFlash;
		sBlast = blockColorfull.sBlast;
		// sAdhesion and sFlow take their images and tables from BlockPicResources, not from the
		// Resources class.
		sAdhesion = new Sprite(context,
				BlockPicResources.getInstance().aPAclinc, x, y, 1,
				BlockPicResources.getInstance().aAZero);
		sFlow = new Sprite(context, BlockPicResources.getInstance().aPFlow, x,
				y, 2, BlockPicResources.getInstance().aAFive);
	}

	/// <summary>
	/// 构造函数：根据颜色生成积极块
	/// </summary>
	/// <param name="context">上下文</param>
	/// <param name="color">颜色</param>
	/// <param name="pMatrixOfShapeX">矩阵位置X</param>
	/// <param name="pMatrixOfShapeY">矩阵位置Y</param>
	/// <param name="x">绝对X</param>
	/// <param name="y">绝对Y</param>
	public AttachmentAclinic(Context context,
			Config.BlockColor color, int pMatrixOfShapeX,
			int pMatrixOfShapeY, int x, int y) {
		super();
		this.context = context;

		// 1、创建复合的原始方块
		BlockColorfull blockColorfull = new BlockColorfull(context, color,
				pMatrixOfShapeX, pMatrixOfShapeY, x, y);
		// Same setup as the other constructor, except that the caller's color is passed to
		// BlockColorfull.
		Color = blockColorfull.Color;

		// 2、积极类特征配置
		category = Config.BlockCategory.AttachmentAclinic;
		uBlastReason = Config.uBlastReasonAclinic;

		// 3、界面元素配置
		pMX = pMatrixOfShapeX;
		pMY = pMatrixOfShapeY;
		pRX = x;
		pRY = y;
		uWidth = 32;
		uHeight = 32;
		// 4、界面模块配置
		sBlock = blockColorfull.sBlock;
		sFlash = blockColorfull.sFlash;
		sBlast = blockColorfull.sBlast;
		sAdhesion = new Sprite(context,
				BlockPicResources.getInstance().aPAclinc, x, y, 1,
				BlockPicResources.getInstance().aAZero);
		sFlow = new Sprite(context, BlockPicResources.getInstance().aPFlow, x,
				y, 2, BlockPicResources.getInstance().aAFive);
	}

	/// <summary>
	/// 轮询确定是否有3个以上同色块
	/// </summary>
	/// <param name="wallBack">墙背</param>
	/// <param name="record">记录</param>
	@Override
	public void polling(WallBack wallBack, Record record) {
		// 通道计数
		Point pMatrixOfSameColor[][] = new Point[4][16];
		int auCountOfSameColor[] = new int[4];
		// The 1s are only start values; just the first k entries of a row are overwritten and read
		// back.
		int[][] auPollingDirection = { { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1 }, { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
				{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, };
		int k = 0;
		// 1.3】在向上遍历
		int i = pMX, j = pMY;
		if (!Unit.IsOutOfBounds(i, j)) {
			// Stops at an empty cell, a different color, or a block whose bit 1 is already set in
			// uPollingDirection. The value saved is that block's flags with bit 1 added, and it is
			// later passed to AddToBlast.
			for (; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 1) != 1); j++)//
			{
				// 【1.3.3】向通道中添加元素
				pMatrixOfSameColor[0][k] = new Point();
				pMatrixOfSameColor[0][k].x = i;
				pMatrixOfSameColor[0][k].y = j;
				auPollingDirection[0][k] = wallBack.abBlock[i][j].uPollingDirection | 1;
				k++;
				// 下一个位置越界则停止
				if (Unit.IsOutOfBounds(i, j + 1))
				{
					// The bounds test comes before the next step because the for condition indexes
					// abBlock without checking bounds.
					break;
				}
			}

		}
		// 【1.4】向下遍历
		i = pMX;
		// The downward half starts one below the start cell, so that cell is not counted twice,
		// and k keeps growing in the same row. Example: same color at j=3..6 with pMY=4 gives 4, 5
		// and 6 going up and 3 going down, a count of 4.
		j = pMY - 1;
		if (!Unit.IsOutOfBounds(i, j)) {
			for (; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 1) != 1); j--) {
				pMatrixOfSameColor[0][k] = new Point();
				pMatrixOfSameColor[0][k].x = i;
				pMatrixOfSameColor[0][k].y = j;
				auPollingDirection[0][k] = wallBack.abBlock[i][j].uPollingDirection | 1;
				k++;
				if (Unit.IsOutOfBounds(i, j - 1))
				{
					break;
				}
			}
		}
		// 【1.5】确认是否射线上消除
		auCountOfSameColor[0] = k;

		// 【2】斜向射击
		// 【2.1】形成球
		i = pMX;
		j = pMY;
		k = 0;
		// 【2.3】向左上遍历
		if (!Unit.IsOutOfBounds(i, j)) {
			// This diagonal uses bit 8, the horizontal run uses bit 2 and the i-1,j-1 diagonal
			// uses bit 4, each checked and added the same way as bit 1 in the vertical scan.
			for (i = pMX, j = pMY; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 8) != 8); i--, j++) {
				pMatrixOfSameColor[1][k] = new Point();
				pMatrixOfSameColor[1][k].x = i;
				pMatrixOfSameColor[1][k].y = j;
				auPollingDirection[1][k] = wallBack.abBlock[i][j].uPollingDirection | 8;
				k++;
				if (Unit.IsOutOfBounds(i - 1, j + 1))
				{
					break;
				}
			}
		}
		// 【2.4】向右下遍历
		i = pMX + 1;
		j = pMY - 1;
		// Starts at the next cell in the opposite direction, pMX+1,pMY-1.
		if (!Unit.IsOutOfBounds(i, j)) {
			for (; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 8) != 8); i++, j--) {
				pMatrixOfSameColor[1][k] = new Point();
				pMatrixOfSameColor[1][k].x = i;
				pMatrixOfSameColor[1][k].y = j;
				auPollingDirection[1][k] = wallBack.abBlock[i][j].uPollingDirection | 8;
				k++;
				if (Unit.IsOutOfBounds(i + 1, j - 1))
				{
					break;
				}
			}
		}
		// 【1.5】确认是否射线上消除
		auCountOfSameColor[1] = k;

		// 【3】横向左右射击
		// 【3.1】形成球
		i = pMX;
		j = pMY;
		k = 0;
		// 【3.1】向左横向遍历
		if (!Unit.IsOutOfBounds(i, j)) {
			for (i = pMX, j = pMY; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 2) != 2); i--) {
				pMatrixOfSameColor[2][k] = new Point();
				pMatrixOfSameColor[2][k].x = i;
				pMatrixOfSameColor[2][k].y = j;
				auPollingDirection[2][k] = wallBack.abBlock[i][j].uPollingDirection | 2;
				k++;
				if (Unit.IsOutOfBounds(i - 1, j))
				{
					break;
				}
			}
		}
		// 【3.2】向右横向遍历
		i = pMX + 1;
		j = pMY;
		if (!Unit.IsOutOfBounds(i, j)) {
			for (; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 2) != 2); i++) {
				pMatrixOfSameColor[2][k] = new Point();
				pMatrixOfSameColor[2][k].x = i;
				pMatrixOfSameColor[2][k].y = j;
				auPollingDirection[2][k] = wallBack.abBlock[i][j].uPollingDirection | 2;
				k++;
				if (Unit.IsOutOfBounds(i + 1, j))
				{
					break;
				}
			}
		}
		// 【1.5】确认是否射线上消除
		auCountOfSameColor[2] = k;

		// 【4】右下左上射击
		// 【4.1】形成球
		i = pMX;
		j = pMY;
		k = 0;
		// 【4.1】向下横向遍历
		if (!Unit.IsOutOfBounds(i, j)) {
			for (i = pMX, j = pMY; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 4) != 4); i--, j--) {
				pMatrixOfSameColor[3][k] = new Point();
				pMatrixOfSameColor[3][k].x = i;
				pMatrixOfSameColor[3][k].y = j;
				auPollingDirection[3][k] = wallBack.abBlock[i][j].uPollingDirection | 4;
				k++;
				if (Unit.IsOutOfBounds(i - 1, j - 1))
				{
					break;
				}
			}
		}
		// 【4.2】向上遍历
		i = pMX + 1;
		j = pMY + 1;
		if (!Unit.IsOutOfBounds(i, j)) {
			for (; (wallBack.abBlock[i][j] != null)
					&& (wallBack.abBlock[i][j].Color == this.Color)
					&& ((wallBack.abBlock[i][j].uPollingDirection & 4) != 4); i++, j++) {
				pMatrixOfSameColor[3][k] = new Point();
				pMatrixOfSameColor[3][k].x = i;
				pMatrixOfSameColor[3][k].y = j;
				auPollingDirection[3][k] = wallBack.abBlock[i][j].uPollingDirection | 4;
				k++;
				if (Unit.IsOutOfBounds(i + 1, j + 1))
				{
					break;
				}
			}
		}
		// 【4.3】确认是否射线上消除
		auCountOfSameColor[3] = k;

		// 【5】确定哪些地方可以消除
		for (k = 0; k < 4; k++) {
			// 【5.1】在哪个方向上的矩阵超过3个就触发积极
			if (auCountOfSameColor[k] >= 3) {
				for (int ak = 0; ak < auCountOfSameColor[k]; ak++) {
					// Cells found here go to AddToBlast with Config.uBlastReasonColorfull and
					// their saved flags, not with this block's uBlastReason as in DoAttchment.
					int pIx = pMatrixOfSameColor[k][ak].x;
					int pIy = pMatrixOfSameColor[k][ak].y;
					// 【5.2】将积极块加入到爆破通道
					if (wallBack.AddToBlast(pIx, pIy, Config.uBlastReasonColorfull,
							auPollingDirection[k][ak])) {
						// 【5.3】同色计数
						uCountOfSameColor++;
					}
				}
				uCountOfSameArray++;
			}
		}
		// 销毁后置空
		for (k = 0; k < 4; k++) {
			for (int ak = 0; ak < 16; ak++) {
				pMatrixOfSameColor[k][ak] = null;
			}
		}
		pMatrixOfSameColor = null;
		auCountOfSameColor = null;
		for (k = 0; k < 4; k++) {
			auPollingDirection[k] = null;
		}
		auPollingDirection = null;
	}

	/// <summary>
	/// 积极块可以爆破同一列上所有方块。
	/// </summary>
	/// <param name="args">墙背与记录</param>
	/// <returns>是否有被消除方块</returns>
	@Override
	public boolean DoAttchment(Object... args)
    {
        // args must hold a WallBack at index 0 and a Record at index 1. Other types throw
        // ClassCastException, and fewer entries throw ArrayIndexOutOfBoundsException.
        WallBack wallBack=(WallBack)args[0];
        Record record=(Record)args[1];
        // Counts only the cells AddToBlast accepts. The total goes to
        // record.ComputeScoreAddToCurrent with a first argument of 0, even when the total is zero,
        // and the method returns true only for a count above zero.
        int uCountOfAtItemLine = 0;
        // 向上遍历,同列
        for (int i = pMX, j = pMY; ; j++)
        {
            // (1)查找当前位置的块
            if (Unit.IsOutOfBounds(i, j))
            {
                // The loop has no end test of its own, so leaving the board is the only exit.
                // Empty and already marked cells (auBlast not 0) are skipped rather than ending
                // the pass.
                break;
            }
            // (1) 向消除矩阵中加入当前块
            if ((wallBack.auBlast[i][j] == 0) && (wallBack.abBlock[i][j] != null))
            {
                // (1) 向消除矩阵中添加元素
                if (wallBack.AddToBlast(i, j, uBlastReason, 0))
                {
                    // (2) 消除计数
                    uCountOfAtItemLine++;
                }
            }
        }
        // 向下遍历,同列
        for (int i = pMX, j = pMY-1; ; j--)
        {
            // Starts at pMY-1, so the block's own cell, already handled by the upward pass, is not
            // offered again.
            if (Unit.IsOutOfBounds(i, j))
            {
                break;
            }
            // (1) 向消除矩阵中加入当前块
            if ((wallBack.auBlast[i][j] == 0) && (wallBack.abBlock[i][j] != null))
            {
                // (1) 向消除矩阵中添加元素
                if (wallBack.AddToBlast(i, j, uBlastReason, 0))
                {
                    // (2) 消除计数
                    uCountOfAtItemLine++;
                }
            }
        }
        // 计算分数
        record.ComputeScoreAddToCurrent(0, uCountOfAtItemLine);
        // 返回结果
        return uCountOfAtItemLine>0;
    }

	/// <summary>
	/// 显示方块
	/// </summary>
	@Override
	public void ShowBlock() {
		sFlash.hide();
		sBlast.hide();
		sFlow.hide();
		sBlock.show();
		sAdhesion.show();
	}

	/// <summary>
	/// 显示填涂动画
	/// </summary>
	@Override
	public void ShowFlash() {
		// ShowFlash, ShowBlast and ShowFlow each call frameProc(1) on their animated sprite every
		// time they run; ShowBlock calls no frameProc.
		sBlast.hide();
		sFlow.hide();
		sAdhesion.show();
		sBlock.show();
		sFlash.show();
		sFlash.frameProc(1);
	}

	/// <summary>
	/// 显示爆炸动画
	/// </summary>
	@Override
	public void ShowBlast() {
		// Only sBlast stays visible; unlike in the other Show methods, the adhesion overlay is
		// hidden too.
		sFlash.hide();
		sBlock.hide();
		sFlow.hide();
		sAdhesion.hide();
		sBlast.show();
		sBlast.frameProc(1);
	}

	/// <summary>
	/// 添加到场景中
	/// </summary>
	/// <param name="layerManager">移动层管理器</param>
	/// <param name="depth">深度</param>
	@Override
	public void Append(LayerManager layerManager, int depth) {
		// All five sprites go in at the same depth and are then hidden, so nothing of this block
		// is drawn until a Show method runs.
		layerManager.append(sBlast, depth);
		layerManager.append(sBlock, depth);
		layerManager.append(sAdhesion, depth);
		layerManager.append(sFlow, depth);
		layerManager.append(sFlash, depth);
		// 隐藏填图
		sBlast.hide();
		sFlash.hide();
		sBlock.hide();
		sAdhesion.hide();
		sFlow.hide();
	}

	/// <summary>
	/// 移除层
	/// </summary>
	/// <param name="layerManager">移动层管理器</param>
	@Override
	public void Remove(LayerManager layerManager) {
		// The sprites are only taken out of the layer manager, not destroyed, so Append can add
		// this block again later.
		layerManager.remove(sBlast);
		layerManager.remove(sFlash);
		layerManager.remove(sBlock);
		layerManager.remove(sAdhesion);
		layerManager.remove(sFlow);
	}

	/// <summary>
	/// 销毁载体
	/// </summary>
	/// <param name="layerManager">移动层管理器</param>
	@Override
	public void Destory(LayerManager layerManager) {
		// Afterwards the five sprite fields are null, so the Show, Append, Remove and position
		// methods of this block throw NullPointerException.
		layerManager.remove(sBlast);
		layerManager.remove(sBlock);
		layerManager.remove(sFlash);
		layerManager.remove(sAdhesion);
		layerManager.remove(sFlow);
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

	/// <summary>
	/// 设置X坐标
	/// </summary>
	/// <param name="x">x坐标</param>
	@Override
	public void setPRX(int x) {
		sBlock.setX(x);
		sFlash.setX(x);
		// sBlast is centered on the 32-pixel cell: a blast image 64 wide is placed at x-16.
		sBlast.setX(x - (sBlast.getWidth() - 32) / 2);
		sFlow.setX(x);
		sAdhesion.setX(x);
	}

	/// <summary>
	/// 设置Y坐标
	/// </summary>
	/// <param name="y">y坐标</param>
	@Override
	public void setPRY(int y) {
		// sBlock is bottom-aligned: an image 40 high is placed at y-8, so its bottom edge still
		// meets y+32. sBlast is centered vertically, as in setPRX.
		sBlock.setY(y - (sBlock.getHeight() - 32));
		sFlash.setY(y);
		sBlast.setY(y - (sBlast.getHeight() - 32) / 2);
		sFlow.setY(y);
		sAdhesion.setY(y);
	}

	/// <summary>
	/// 显示流动动画
	/// </summary>
	@Override
	public void ShowFlow() {
		// Works like ShowBlock, but sFlow is also shown and stepped by frameProc(1); sFlash and
		// sBlast stay hidden.
		sFlash.hide();
		sBlast.hide();
		sBlock.show();
		sAdhesion.show();
		sFlow.show();
		sFlow.frameProc(1);
	}

}
