/*
 * Builds and drives a falling item piece of three ItemLeviathan blocks, numbered 0 to 2, laid out
 * by BloShape.aBShape[1], the same shape entry FactoryColorfull uses. CanMove probes three grid
 * cells in one row. When a downward step is blocked, it writes into that shape's auStarShow which
 * of the three columns landed on something. InitStar then creates stars only for the flagged
 * columns. ShowSetDown runs the same stepwise landing sequence as FactoryColorfull but animates
 * only those stars, while a single tail sprite tied to the third block is handled by the tail
 * methods.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

public class FactoryItemLeviathan extends FactoryAbs {

    private Context context;

    /**
     * Tail sprite for the whole piece, set by InitTail and moved by MoveTail; cleared in Release.
     */
    Tail sTail = null;

    private int uWaitTime = 0;  // 用于临时缓存等待时间.

    /**
     * FactoryItemLeviathan 构造函数之一.
     *
     * @param pReal     实际屏幕的像素坐标
     */
    public FactoryItemLeviathan(Context pContext, Point pReal) {
        context = pContext;

        // The grid anchor comes from the pixel point with direction 'N'. The pixel coordinates are
        // then copied rather than aliasing pReal.
        pMatrixOfBack = Unit.getPMatrixOfBackFromPR(pReal, 'N');

        pRealOfScreen.x = pReal.x;
        pRealOfScreen.y = pReal.y;

        pRealOfScreenLast.x = pRealOfScreen.x;
        pRealOfScreenLast.y = pRealOfScreen.y;

        uBlockCount = 3;

        bloShope = BloShape.aBShape[1];

        // aTail is left null and bCanHold is false, unlike FactoryColorfull. aStar has one slot
        // per block, filled or set to null by InitStar.
        aBlock = new ItemLeviathan[3];
        aTail = null;
        aStar = new Star[3];

        bCanHold = false;
    }

    @Override
    public void ProduceBlock() {

        Point pR = new Point();

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, this.bloShope.apBlockMatrixOfShape[0]);
        int bx = this.bloShope.apBlockMatrixOfShape[0].x;
        int by = this.bloShope.apBlockMatrixOfShape[0].y;
        int px = pR.x;
        int py = pR.y;
        // The last argument is each block's index within the piece, 0 to 2.
        aBlock[0]	= new ItemLeviathan(context, bx, by, px, py, 0);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, this.bloShope.apBlockMatrixOfShape[1]);
        bx = this.bloShope.apBlockMatrixOfShape[1].x;
        by = this.bloShope.apBlockMatrixOfShape[1].y;
        px = pR.x;
        py = pR.y;
        aBlock[1]	= new ItemLeviathan(context, bx, by, px, py, 1);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, this.bloShope.apBlockMatrixOfShape[2]);
        bx = this.bloShope.apBlockMatrixOfShape[2].x;
        by = this.bloShope.apBlockMatrixOfShape[2].y;
        px = pR.x;
        py = pR.y;
        aBlock[2]	= new ItemLeviathan(context, bx, by, px, py, 2);
    }

    @Override
    public boolean CanMove(BlockAbs[][] abBackBlock, char cDirection, int speed) {

        Point pRofBlock = new Point();

        Point pNext = new Point();

        // 各方向得到网格坐标系坐标点
        switch  (cDirection) {
            case 'L':
                pNext.x = pRealOfScreen.x - speed;
                pNext.y = pRealOfScreen.y;
                break;
            case 'R':
                pNext.x = pRealOfScreen.x + speed;
                pNext.y = pRealOfScreen.y;
                break;
            case 'D':
                pNext.x = pRealOfScreen.x;
                pNext.y = pRealOfScreen.y + speed;
                break;
            default:
                // "N.A," continue;
        };

        // Same probe as FactoryColorfull, except that this method has no 'C' rotation case.
        Point pMatrixNext = Unit.getPMatrixOfBackFromPR(pNext, cDirection);
        int ri = pMatrixNext.x - this.bloShope.apBlockMatrixOfShape[0].x;
        int ci = pMatrixNext.y - this.bloShope.apBlockMatrixOfShape[0].y;

        int c;
        // Tests cells (ri, ci), (ri, ci+1) and (ri, ci+2), stopping at the first one that is out
        // of bounds or occupied. For example, ri=10 and ci=2 probe columns 2, 3 and 4 of row 10.
        for (c = ci; c < ci + 3; c++){
            if(Unit.IsOutOfBounds(ri, c)) {
                // A blocked downward step rewrites the shared auStarShow so that InitStar knows
                // which blocks get a star. Left and right steps leave it unchanged.
                if(cDirection == 'D') {
                    // 重新设置全局量 bloShope.auStarShow[3] 星级动画显示数组.
                    if(ri-1 == 15) {
                        // When ri-1 is 15 the probe went one row past row 15, so all three blocks
                        // get a star.
                        this.bloShope.auStarShow[0] = 1;
                        this.bloShope.auStarShow[1] = 1;
                        this.bloShope.auStarShow[2] = 1;
                    } else {
                        // Otherwise column k is flagged when row ri-1 at column ci+k holds a
                        // block.
                        int rc, k;
                        k = 0;
                        for (rc = ci; rc < ci + 3; rc++){
                            if(abBackBlock[ri-1][rc] != null) {
                                this.bloShope.auStarShow[k] = 1;
                            } else {
                                this.bloShope.auStarShow[k] = 0;
                            }
                            k++;
                        }
                    }
                }

                return false;
            }
            // For an occupied cell on a downward step, the flags come from row ri itself. For
            // example, blocks at ci and ci+2 in that row give auStarShow {1,0,1}.
            if(abBackBlock[ri][c] != null) {

                if(cDirection == 'D') {

                    int rc, k;
                    k = 0;
                    for (rc = ci; rc < ci + 3; rc++){
                        if(abBackBlock[ri][rc] != null) {
                            this.bloShope.auStarShow[k] = 1;
                        } else {
                            this.bloShope.auStarShow[k] = 0;
                        }
                        k++;
                    }

                }

                return false;
            }
        }

        return true;
    }

    @Override
    public void HideTail() {

        sTail.sSprite.hide();
    }

    /**
     * 对全局量 bloShope.auStarShow[3] 类型为int，以检查需要初始化星星的方块.
     *      然后初始化需要的星星.
     */
    @Override
    public void InitStar() {

        Point pRofStar = new Point();
        // Star i is placed from the anchor plus i pane widths, not from the shape offsets. For
        // example, i=2 gives x = pRealOfScreen.x + 2*uPaneWidth - 11 and y = pRealOfScreen.y + 2.
        // Unflagged slots become null, so later code checks auStarShow before using aStar[i].
        for (int i = 0; i < this.uBlockCount; i++) {
            if(this.bloShope.auStarShow[i] == 1) {
                aStar[i] = Star.getStar(i);
                // i 在游戏中只有 0 1 2, 故可以这样算.
                pRofStar.x		= pRealOfScreen.x + i * Config.uPaneWidth;
                pRofStar.y 		= pRealOfScreen.y;

                aStar[i].SetX(pRofStar.x - (20 - 9));
                aStar[i].SetY(pRofStar.y + 2);
                aStar[i].sSprite.changeDepths(9);

                System.out.println("FactoryItemLeviathan.InitStar i = " + i + " x = " + pRofStar.x + " y = " + pRofStar.y);

            } else {
                aStar[i] = null;
            }
        }
    }

    @Override
    public void InitTail() {

        // The tail is tied to the third block, the same block whose position MoveTail uses.
        sTail = Tail.getTail(0, aBlock[2]);
    }

    @Override
    public void MoveTail() {
        Point pRofBlock = new Point();

        // Recomputed from the current anchor on every call; InitTail must have run first, or sTail
        // is null.
        pRofBlock = BlockAbs.ComputePRealOfScreen(pRealOfScreen, this.bloShope.apBlockMatrixOfShape[2]);

        sTail.SetX(pRofBlock.x);
        sTail.SetY(pRofBlock.y);

        sTail.sSprite.show();
    }

    /**
     *  设置显示.
     * @return  true 需要再次调用此方法; false 显示结束
     */
    @Override
    public boolean ShowSetDown(LayerManager lmFirst, LayerManager lmAttach){

        // One step per call, returning true until done; the steps match
        // FactoryColorfull.ShowSetDown but apply to every flagged star instead of a single star.
        if(bAddSpeed) {

            if (uWaitTime == 0) {

                GameApp.sfSfxManager.play(7, 0);

                // 增大方块下落速度.
                lmFirst.setAddY(0 + 2);
                lmAttach.setAddY(0 + 2);

                uWaitTime = 1;

                return true;

            } else if (uWaitTime == 1) {

                // 方块变回原来的下落速度
                lmFirst.setAddY(-2);
                lmAttach.setAddY(-2);

                if(GameData.bVibrateEffect) {

                    // 手机震动
                    GameApp.vibrator.vibrate(50);
                }

                // Only flagged stars are advanced, which matches the null slots InitStar leaves
                // for the others.
                for (int i = 0; i < this.uBlockCount; i++)
                    if (this.bloShope.auStarShow[i] == 1) {
                        if (aStar[i].sSprite != null) {
                            aStar[i].sSprite.frameProc(1);
                            aStar[i].sSprite.show();
                        }
                    }

                uWaitTime = 2;

                return true;

            } else if (uWaitTime == 2){

                // 只对要显示动画的星级动画做检测, 以最后一个显示的星星的帧为准.
                int i = 0;
                // i ends as the highest flagged index whose sprite exists, and only that star
                // reaching frame 5 moves the sequence to the next step. For example, flags {1,0,1}
                // let aStar[2] decide.
                for (int j = 0; j < this.uBlockCount; j++)
                    if (this.bloShope.auStarShow[j] == 1) {
                        if (this.aStar[j].sSprite != null) {
                            this.aStar[j].sSprite.frameProc(1);
                            this.aStar[j].sSprite.show();
                            i = j;
                        }
                    }

                if (this.aStar[i].sSprite.getFrameID() == 5) {

                    uWaitTime = 3;
                }

                return true;
            } else if (uWaitTime == 3){
                // Hides only the flagged stars, since the other slots hold null.
                for (int i = 0; i < this.uBlockCount; i++) {
                    if (this.bloShope.auStarShow[i] == 1)
                        this.aStar[i].sSprite.hide();
                }
                uWaitTime = 4;

                return true;
            } else if(uWaitTime == 4){

                // Frame 3 of each block's flash sprite is shown for one call, then reset to frame
                // 0 and hidden in the next step.
                for (int i = 0; i < this.uBlockCount; i++) {
                    if (aBlock[i].sFlash != null) {
                        aBlock[i].sFlash.setFrame(3);
                        aBlock[i].sFlash.show();
                    }
                }

                uWaitTime = 5;

                return true;

            } else if (uWaitTime == 5) {

                for (int i = 0; i < this.uBlockCount; i++) {
                    if (aBlock[i].sFlash != null) {
                        aBlock[i].sFlash.setFrame(0);
                        aBlock[i].sFlash.hide();
                    }
                }

                // Resetting both values makes the next sequence start again at step 0.
                uWaitTime = 0; // 重新赋初值0
                bAddSpeed = false; // 恢复为默认值.
                return false;
            }
        } else {

            // Without bAddSpeed only the two-call block flash plays, and no star is shown.
            if (uWaitTime == 0) {

                for (int i = 0; i < this.uBlockCount; i++) {
                    if (aBlock[i].sFlash != null) {
                        aBlock[i].sFlash.setFrame(3);
                        aBlock[i].sFlash.show();
                    }
                }

                uWaitTime = 1;

                return true;

            } else if (uWaitTime == 1) {

                for (int i = 0; i < this.uBlockCount; i++) {
                    if (aBlock[i].sFlash != null) {
                        aBlock[i].sFlash.setFrame(0);
                        aBlock[i].sFlash.hide();
                    }
                }

                return false;
            }
        }

        // Reached for any uWaitTime value the taken branch does not handle; returning true keeps
        // the caller calling.
        return true;
    }

    @Override
    public void Release() {
        // Only sTail is cleared here, and aStar is not touched. System.gc() only requests a
        // collection.
        super.Release();

        sTail = null;
        System.gc();
    }
}
