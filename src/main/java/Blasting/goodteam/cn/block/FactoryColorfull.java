/*
 * Builds and drives a falling piece of three BlockColorfull blocks laid out by the shape
 * BloShape.aBShape[1]. A constructor fixes the piece's pixel anchor and grid anchor. ProduceBlock
 * then creates the three blocks at the shape's offsets from that anchor. CanMove tests a proposed
 * left, right or down step against the background grid, or cycles the blocks for 'C'. One tail
 * sprite tied to the third block and one star sprite near the first block are driven by the tail
 * and star methods, while ShowSetDown is a state machine that advances one step per call, keeps
 * that step in uWaitTime, and plays the landing effects until it returns false.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

/**
 * 特殊方块. 全彩方块.
 */
public class FactoryColorfull extends FactoryAbs {

    /** android 上下文  */
    private Context context;

    /**
     * Tail sprite for the whole piece, obtained in InitTail against the third block and
     * repositioned by each MoveTail call; cleared in Release.
     */
    Tail sTail = null;
    /**
     * Star sprite placed by InitStar near the first block and stepped through its frames by
     * ShowSetDown.
     */
    Star sStar = null;

    /** 缓存等待时间.  */
    private int uWaitTime = 0;  // 用于临时缓存等待时间.

    /**
     * FactoryColorfull - 构造函数之一.
     *
     * @param pReal     实际屏幕的像素坐标
     */
    public FactoryColorfull (Context pContext, Point pReal) {

        context = pContext;

        bloShope = BloShape.aBShape[1];  // 旋转图形索引 - 全彩

        aBlock = new BlockColorfull[3];  // 三块抽象方块
        aTail = new Tail[3];       // 三块抽尾巴动画
        aStar = new Star[3];       // 三块抽象方块动画


        // Coordinates are copied into the existing pRealOfScreen rather than storing pReal, so
        // later moves of the piece do not change the caller's Point.
        pRealOfScreen.x		= pReal.x;
        pRealOfScreen.y		= pReal.y;

        // The last position starts equal to the current one.
        pRealOfScreenLast.x = pRealOfScreen.x;
        pRealOfScreenLast.y = pRealOfScreen.y;

        // The grid anchor is derived from the pixel anchor, with 'N' passed as the direction
        // argument.
        pMatrixOfBack = Unit.getPMatrixOfBackFromPR(pReal, 'N');

        uBlockCount = 3;

        // Unlike FactoryItemLeviathan, which sets this to false.
        bCanHold = true;

    }

    /**
     * FactoryColorfull 构造函数之'二'.
     *
     * @param pMatrix     实际网格坐标系坐标 - 新的下落方块出现时.
     */
    public FactoryColorfull (Point pMatrix, Context pContext) {

        context = pContext;

        bloShope = BloShape.aBShape[1];  // 旋转图形索引

        aBlock = new BlockColorfull[3];  // 三块抽象方块
        aTail = new Tail[3];       // 三块抽尾巴动画
        aStar = new Star[3];       // 三块抽象方块动画


        // This constructor is the reverse of the other one: the grid point is the input and the
        // pixel point is derived from it. pMatrix is kept by reference, so later changes to the
        // caller's Point show through here.
        pMatrixOfBack 		= pMatrix;
        pRealOfScreen 		= Unit.getPRealOfScreenFromPM(pMatrix);

        pRealOfScreenLast.x = pRealOfScreen.x;
        pRealOfScreenLast.y = pRealOfScreen.y;

        uBlockCount = 3;

        bCanHold = true;

    }

    /**
     * 参数为方块颜色的方法.
     * @param eColor  三块方块的颜色
     */
    public void ProduceBlock(Config.BlockColor[] eColor) {
        // Block i gets its grid offset apBlockMatrixOfShape[i] and a pixel position computed from
        // that offset and the piece anchor. eColor needs at least three entries, and eColor[i]
        // colours block i.
        Point pR = new Point ();
        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
        int bx = bloShope.apBlockMatrixOfShape[0].x;
        int by = bloShope.apBlockMatrixOfShape[0].y;
        int px = pR.x;
        int py = pR.y;
        aBlock[0]	= new BlockColorfull(context, eColor[0], bx, by, px, py);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
        bx = bloShope.apBlockMatrixOfShape[1].x;
        by = bloShope.apBlockMatrixOfShape[1].y;
        px = pR.x;
        py = pR.y;
        aBlock[1]	= new BlockColorfull(context, eColor[1], bx, by, px, py);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
        bx = bloShope.apBlockMatrixOfShape[2].x;
        by = bloShope.apBlockMatrixOfShape[2].y;
        px = pR.x;
        py = pR.y;
        aBlock[2]	= new BlockColorfull(context, eColor[2], bx, by, px, py);
    }

    /**
     * 无参数的方法.
     */
    @Override
    public void ProduceBlock() {

        // Same layout as the coloured overload, but each BlockColorfull is built without a colour
        // argument.
        Point pR = new Point ();

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
        int bx = bloShope.apBlockMatrixOfShape[0].x;
        int by = bloShope.apBlockMatrixOfShape[0].y;
        int px = pR.x;
        int py = pR.y;
        aBlock[0]	= new BlockColorfull(context, bx, by, px, py);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[1]);
        bx = bloShope.apBlockMatrixOfShape[1].x;
        by = bloShope.apBlockMatrixOfShape[1].y;
        px = pR.x;
        py = pR.y;
        aBlock[1]	= new BlockColorfull(context, bx, by, px, py);

        pR = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);
        bx = bloShope.apBlockMatrixOfShape[2].x;
        by = bloShope.apBlockMatrixOfShape[2].y;
        px = pR.x;
        py = pR.y;
        aBlock[2]	= new BlockColorfull(context, bx, by, px, py);
    }

    /**
     * 3个方块作为一个整体, 判断, 是否能向方向cStep移动speed个位移单位. <p>
     *     方法内，首先根据屏幕像素坐标系坐标和移动方向与大小，取得预期移动结果坐标点(屏幕像素坐标系坐标). <p>
     *     再由屏幕像素坐标系坐标点，取得网格坐标系坐标. <p>
     *          上述之结果坐标点，对应于, block 方块作为旋转图形第一方块，放到网格坐标系中的网格坐标. <p>
     *     减去第一方块在旋转图形中的网格坐标移位值，得到检测用的网格坐标. <p>
     *     检测是否越界以及该位置是否已有方块，即算出了，能否移动. <p>
     *     方向为 'C' 时，三块方块循环换位，并直接返回 true. <p>
     *
     * @param abBackBlock   背景方块
     * @param cStep         一步的方位
     * @param speed         移动像素单位数
     * @return              true = 可以移动; false = 不可以移动
     */
    @Override
    public boolean CanMove(BlockAbs[][] abBackBlock, char cStep, int speed){

        Point pRofBlock = new Point();
        Point pNext = new Point();

        // 各方向得到网格坐标系坐标点
        switch  (cStep) {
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
            case 'C':  // 三块方块循环换位
                // Cycles the blocks one place toward index 0, so blocks A, B, C become B, C, A. No
                // collision test is made, so 'C' always returns true.
                BlockAbs current, last;
                current = aBlock[0];
                last = aBlock[1];
                aBlock[0] = last;
                last = aBlock[2];
                aBlock[1] = last;
                last = current;
                aBlock[2] = last;
                return true;
            default:
                // "N.A," continue;
        };

        // The probe pixel point is turned into grid coordinates with the direction as the second
        // argument, then the first block's shape offset is subtracted. For example, a grid result
        // of (5,3) with an offset of (1,0) probes cell [4][3].
        Point pMatrixNext = Unit.getPMatrixOfBackFromPR(pNext, cStep);
        int ri = pMatrixNext.x - bloShope.apBlockMatrixOfShape[0].x;
        int ci = pMatrixNext.y - bloShope.apBlockMatrixOfShape[0].y;

        // Only one cell is tested, with rows 0 to 15 and columns 0 to 5 in range. An in-range cell
        // is free when its background entry is null; anything out of range counts as blocked.
        if (0 <= ri && ri <= 15 &&
                0 <= ci && ci <= 5) {
            if (abBackBlock[ri][ci] != null){
                return  false;
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void InitTail() {

        // The tail is tied to the third block, the same block whose position MoveTail uses.
        sTail = Tail.getTail(0, aBlock[2]);
    }

    @Override
    public void InitStar() {

        sStar = Star.getStar(0);
        // 算出方块的屏幕像素坐标，用于 星星与显示位置.
        Point blockRealPoint;
        // The star sits 11 pixels (20 - 9) left of and 2 pixels below the first block's pixel
        // position, at depth 9.
        blockRealPoint = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[0]);
        // 调整位置: 星星放在第一个方块的左上.
        sStar.SetX(blockRealPoint.x - (20 - 9));
        sStar.SetY(blockRealPoint.y + 2);

        sStar.sSprite.changeDepths(9);
    }

    @Override
    public void MoveTail() {
        Point pRofBlock = new Point();

        // Recomputed from the current anchor on every call, so the tail follows the piece.
        // InitTail must have run first, or sTail is null.
        pRofBlock = BlockAbs.ComputePRealOfScreen(pRealOfScreen, bloShope.apBlockMatrixOfShape[2]);

        sTail.SetX(pRofBlock.x);
        sTail.SetY(pRofBlock.y);

        sTail.sSprite.show();
    }

    @Override
    public void HideTail() {
        sTail.sSprite.hide();
    }

    /**
     *  设置显示.
     * @return  true 需要再次调用此方法; false 显示结束
     */
    @Override
    public boolean ShowSetDown(LayerManager lmFirst, LayerManager lmAttach){

        // Each call performs one step and returns true until the sequence ends. With bAddSpeed the
        // steps are: 0 sound and speed boost; 1 speed restore, vibration and first star frame; 2
        // star frames until frame 5; 3 hide the star; 4 show the block flash; 5 hide the flash and
        // reset.
        if(bAddSpeed) {

            if (uWaitTime == 0) {

                GameApp.sfSfxManager.play(7, 0);

                // 增大方块下落速度.
                lmFirst.setAddY(0 + 2);
                // Both layer managers receive the same +2, and the next step applies -2 to each.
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

                if(sStar.sSprite != null) {
                    sStar.sSprite.frameProc(1);
                    sStar.sSprite.show();
                }

                uWaitTime = 2;

                return true;

            } else if (uWaitTime == 2){

                if(sStar.sSprite != null) {
                    sStar.sSprite.frameProc(1);
                    sStar.sSprite.show();
                }

                // The sequence stays in this step, advancing the star one frame per call, until
                // its frame id reaches 5.
                if (sStar.sSprite.getFrameID() == 5) {

                    uWaitTime = 3;
                }

                return true;
            } else if (uWaitTime == 3){
                sStar.sSprite.hide();

                uWaitTime = 4;

                return true;
            } else if(uWaitTime == 4){

                // Frame 3 of each block's flash sprite is shown for one call, and the next step
                // sets it back to frame 0 and hides it.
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

            // Without bAddSpeed the effect is only a two-call block flash: show at step 0, hide at
            // step 1. No star is shown.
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
        // After the base release, this class's own sprite references are cleared; System.gc() only
        // requests a collection.
        super.Release();

        sTail = null;
        sStar = null;
        System.gc();
    }
}
