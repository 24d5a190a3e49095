/*
 * Animates one fire attack as a chain of sprites that spreads outward from a grid cell in two
 * opposite directions, along the pMY axis or along one of two diagonals chosen by category. The
 * caller invokes ShowFire once per frame, and it dispatches to ShowFireLine, ShowFireXL or
 * ShowFireXR. These three share one phase machine held in uWaiteTime and the two sprite lists
 * aslFireL and aslFireR. A side lights its next cell only when its current end sprite reaches a
 * set frame, so the fire grows one cell per side at a time until both next cells are off the grid.
 * After a fixed hold the sprites are removed from the LayerManager and destroyed, and the call
 * returns false.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.engine.LayerManager;
import Blasting.goodteam.cn.engine.Sprite;

import android.content.Context;
import android.graphics.Point;

import java.util.LinkedList;

/// <summary>
/// 封装了火箭的攻击方式。
/// </summary>
public class Fire {
	//是横向的火要放倒的类别，没有大小类别的区分。
    public static final int categoryLine = 2;
    //上下两个方向上斜的火，或者左右两边斜的火，属于大类别
    public static final int categoryXL = 0;
    public static final int categoryXR = 1;
    //火全部燃起后到消失前的等待时间：100毫秒
    private final static long uWaiteTimeAfterFire = 100;
    //本物体要发出的类别，只有3种可能：categoryLine、categoryXL、categoryXR
    private int category = -1;
    /**
     * Time in ms at which both ends stopped spreading; phase 3 holds the fire until uTime has
     * passed since this moment.
     */
    private long lstartTime;
    public Sprite sFireStarting; //生成物体
    /**
     * Phase of the shared state machine: 0 before the origin sprite exists, 1 while the origin
     * ignites, 2 while the ends spread, 3 while the full fire is held, -1 after Release; -1
     * matches no branch, so the Show methods then return true without drawing.
     */
    public int uWaiteTime = 0;   //什么状态的等待
    /**
     * Element k of each list sits k+1 cells from the origin, because every new sprite is placed at
     * distance size()+1 before it is added; aslFireR always grows toward larger pMY and aslFireL
     * toward smaller pMY.
     */
    public LinkedList<Sprite> aslFireR = new LinkedList<Sprite>(); //左右两边尾端的列表
    public LinkedList<Sprite> aslFireL = new LinkedList<Sprite>();
    /**
     * Grid cell of the origin; each Show method converts it and every spread cell to screen pixels
     * with Unit.getPRealOfScreenFromPM.
     */
    private int pMX;  //自己在方格矩阵中的位置
    private int pMY;
    private final int uSpeed = 1;
    /**
     * Pixel offsets subtracted from a cell's screen point so the fire sprite sits over the cell;
     * IsRepeated adds them back to recover the cell.
     */
    private int uxx=9;
    private int uyy=16;
    Context context;    //使用上下文
    LayerManager lm;    //管理层级的指针
    
    /**
     * 构造函数。
     * @param context
     * @param lm
     * @param type
     * @param x
     * @param y
     */
    public Fire(Context context, LayerManager lm, int type, int x, int y) {
        this.context = context;
        this.lm = lm;
        pMX = x;
        pMY = y;
        category = type;
    }

    /**
     * Advances this fire by one frame according to its category and returns whether it is still
     * running; a category other than the three constants draws nothing and returns false. Every
     * fire uses the fixed 100 ms hold.
     */
    public boolean ShowFire() {
        boolean rIsRunning = false;
        if (category == categoryLine)    //横向
        {
            rIsRunning = ShowFireLine(uWaiteTimeAfterFire);
        } else if (category == categoryXL)    //斜向
        {
            rIsRunning = ShowFireXL(uWaiteTimeAfterFire);
        } else if (category == categoryXR)    //斜向
        {
            rIsRunning = ShowFireXR(uWaiteTimeAfterFire);
        }
        return rIsRunning;
    }

    /// <summary>
    /// 横向的火龙
    /// </summary>
    /// <param name="uTime">火全部燃起后保持的时间(毫秒)</param>
    /// <returns></returns>
    public boolean ShowFireLine(long uTime) {
        Point pR;
        int uX, uY;
        // Phase 0 creates the origin sprite at the cell, shifted by uxx and uyy, and registers it
        // at depth 7 of the layer manager so it gets drawn; the sound plays only here, once per
        // fire.
        if (uWaiteTime == 0) {
            pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY));
            uX = pR.x - uxx;
            uY = pR.y - uyy;
            sFireStarting = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
            lm.append(sFireStarting, 7);
            uWaiteTime = 1;
            GameApp.sfSfxManager.play(9, 0);
        } else if (uWaiteTime == 1) {
            // The origin lights its neighbours once its frame index reaches five below its raw
            // frame count; until then only the origin animates. A neighbour off the grid is
            // skipped, which leaves that list empty, so that side never spreads.
            if (sFireStarting.getFrameID() == sFireStarting.getRawFrameCount() - 5) {
                Sprite sL, sR;
                sFireStarting.changeAction(1);    //先变形尾部的物体
                if (!Unit.IsOutOfBounds(pMX, pMY - 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY - 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sL, 7);
                    aslFireL.add(sL);
                }
                if (!Unit.IsOutOfBounds(pMX, pMY + 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY + 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sR, 7);
                    aslFireR.add(sR);
                }
                // Unlike the diagonal versions, this branch does not return, so the origin is
                // still shown and advanced on this frame.
                uWaiteTime = 2;
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
        } else if (uWaiteTime == 2) {
            Sprite sL, sR;
            // Only the last sprite of a side can extend it. For example, with origin (4,6) and one
            // sprite at (4,5), the next one goes to pMY - 1 - 1 = 4, that is (4,4).
            if (aslFireL != null && aslFireL.size() > 0) {
                if (aslFireL.getLast().getFrameID() == aslFireL.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    // The end sprite switches to action 1 before its successor is added, so the
                    // chain changes shape from the origin outward.
                    aslFireL.getLast().changeAction(1);
                    if (!Unit.IsOutOfBounds(pMX, pMY - aslFireL.size() - 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY - aslFireL.size() - 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sL, 7);
                        aslFireL.add(sL);
                    }
                }
            }
            // The right side grows toward larger pMY by the same rule; with origin (4,6) and
            // sprites at (4,7) and (4,8), the next one goes to (4,9).
            if (aslFireR != null && aslFireR.size() > 0) {
                if (aslFireR.getLast().getFrameID() == aslFireR.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    aslFireR.getLast().changeAction(1);
                    if (!Unit.IsOutOfBounds(pMX, pMY + aslFireR.size() + 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY + aslFireR.size() + 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sR, 7);
                        aslFireR.add(sR);
                    }
                }
            }
            // Every sprite, old and new, is shown and stepped one frame on each call, drawn in the
            // order left side, origin, right side.
            for (int m = 0; m < aslFireL.size(); m++) {
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            // Spreading ends only when the next cell on both sides is off the grid; an empty side
            // tests distance 1, which was already off the grid, so it counts as finished at once.
            if (Unit.IsOutOfBounds(pMX, pMY - aslFireL.size() - 1)
                    && Unit.IsOutOfBounds(pMX, pMY + aslFireR.size() + 1)) {
                uWaiteTime = 3;
                lstartTime = System.currentTimeMillis();
            }
        } else if (uWaiteTime == 3) {
            // Any end sprite that had not yet switched action when spreading ended is forced to
            // action 1 here, so the whole chain shows the same action during the hold.
            for (int m = 0; m < aslFireL.size(); m++) {
                if (aslFireL.get(m).getActionID() != 1) {
                    aslFireL.get(m).changeAction(1);
                }
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                if (aslFireR.get(m).getActionID() != 1) {
                    aslFireR.get(m).changeAction(1);
                }
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            // After uTime ms of holding, everything is released; the phase becomes -1 and false
            // tells the caller this fire is over.
            if (System.currentTimeMillis() - lstartTime >= uTime) {
                Release();
                uWaiteTime = -1;
                return false;
            }
        }
        return true;
    }

    /// <summary>
    /// 斜向的火(X右短击线),即(1,-1)斜向.
    /// </summary>
    /// <param name="uTime">火全部燃起后保持的时间(毫秒)</param>
    /// <returns></returns>
    public boolean ShowFireXR(long uTime) {
        Point pR;
        int uX, uY;
        if (uWaiteTime == 0) {
            pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY));
            uX = pR.x - uxx;
            uY = pR.y - uyy;
            sFireStarting = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
            lm.append(sFireStarting, 7);
            uWaiteTime = 1;
            GameApp.sfSfxManager.play(9, 0);
        } else if (uWaiteTime == 1) {
            if (sFireStarting.getFrameID() == sFireStarting.getRawFrameCount() - 5) {
                Sprite sL, sR;
                sFireStarting.changeAction(1);    //先变形尾部的物体
                if (!Unit.IsOutOfBounds(pMX + 1, pMY - 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX + 1, pMY - 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sL, 7);
                    aslFireL.add(sL);
                }
                if (!Unit.IsOutOfBounds(pMX - 1, pMY + 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX - 1, pMY + 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sR, 7);
                    aslFireR.add(sR);
                }
                uWaiteTime = 2;
                // Returns at once, so the origin is not shown or advanced on the frame its
                // neighbours appear.
                return true;
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
        } else if (uWaiteTime == 2) {
            Sprite sL, sR;
            if (aslFireL != null && aslFireL.size() > 0) {
                if (aslFireL.getLast().getFrameID() == aslFireL.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    aslFireL.getLast().changeAction(1);
                    // A side with n sprites places its next one n+1 cells away on both axes; with
                    // origin (5,7) and one left sprite, that is (5+2, 7-2) = (7,5).
                    if (!Unit.IsOutOfBounds(pMX + aslFireL.size() + 1, pMY - aslFireL.size() - 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX + aslFireL.size() + 1, pMY - aslFireL.size() - 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sL, 7);
                        aslFireL.add(sL);
                    }
                }
            }
            if (aslFireR != null && aslFireR.size() > 0) {
                if (aslFireR.getLast().getFrameID() == aslFireR.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    aslFireR.getLast().changeAction(1);
                    if (!Unit.IsOutOfBounds(pMX - aslFireR.size() - 1, pMY + aslFireR.size() + 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX - aslFireR.size() - 1, pMY + aslFireR.size() + 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sR, 7);
                        aslFireR.add(sR);
                    }
                }
            }
            for (int m = 0; m < aslFireL.size(); m++) {
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            // Same finishing test as the line fire, applied to the two diagonal next cells.
            if (Unit.IsOutOfBounds(pMX + aslFireL.size() + 1, pMY - aslFireL.size() - 1)
                    && Unit.IsOutOfBounds(pMX - aslFireR.size() - 1, pMY + aslFireR.size() + 1)) {
                uWaiteTime = 3;
                lstartTime = System.currentTimeMillis();
            }
        } else if (uWaiteTime == 3) {
            for (int m = 0; m < aslFireL.size(); m++) {
                if (aslFireL.get(m).getActionID() != 1) {
                    aslFireL.get(m).changeAction(1);
                }
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                if (aslFireR.get(m).getActionID() != 1) {
                    aslFireR.get(m).changeAction(1);
                }
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            if (System.currentTimeMillis() - lstartTime >= uTime) {
                Release();
                uWaiteTime = -1;
                return false;
            }
        }
        return true;
    }

    /// <summary>
    /// 斜向的火龙(x左短击线),即(-1,-1)斜向。
    /// </summary>
    /// <param name="uTime">火全部燃起后保持的时间(毫秒)</param>
    /// <returns></returns>
    public boolean ShowFireXL(long uTime) {
        Point pR;
        int uX, uY;
        if (uWaiteTime == 0) {
            pR = Unit.getPRealOfScreenFromPM(new Point(pMX, pMY));
            uX = pR.x - uxx;
            uY = pR.y - uyy;
            sFireStarting = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
            lm.append(sFireStarting, 7);
            uWaiteTime = 1;
            GameApp.sfSfxManager.play(9, 0);
        } else if (uWaiteTime == 1) {
            if (sFireStarting.getFrameID() == sFireStarting.getRawFrameCount() - 5) {
                Sprite sL, sR;
                sFireStarting.changeAction(1);    //先变形尾部的物体
                if (!Unit.IsOutOfBounds(pMX - 1, pMY - 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX - 1, pMY - 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sL, 7);
                    aslFireL.add(sL);
                }
                if (!Unit.IsOutOfBounds(pMX + 1, pMY + 1)) {
                    pR = Unit.getPRealOfScreenFromPM(new Point(pMX + 1, pMY + 1));
                    uX = pR.x - uxx;
                    uY = pR.y - uyy;
                    sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                    lm.append(sR, 7);
                    aslFireR.add(sR);
                }
                uWaiteTime = 2;
                return true;
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
        } else if (uWaiteTime == 2) {
            Sprite sL, sR;
            if (aslFireL != null && aslFireL.size() > 0) {
                if (aslFireL.getLast().getFrameID() == aslFireL.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    aslFireL.getLast().changeAction(1);
                    // With n left sprites the next one goes to (pMX-n-1, pMY-n-1); with origin
                    // (5,7) and n=1 that is (3,5).
                    if (!Unit.IsOutOfBounds(pMX - aslFireL.size() - 1, pMY - aslFireL.size() - 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX - aslFireL.size() - 1, pMY - aslFireL.size() - 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sL = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sL, 7);
                        aslFireL.add(sL);
                    }
                }
            }
            if (aslFireR != null && aslFireR.size() > 0) {
                if (aslFireR.getLast().getFrameID() == aslFireR.getLast().getRawFrameCount() - 5)    //改变动作了
                {
                    aslFireR.getLast().changeAction(1);
                    // The right side mirrors this: with origin (5,7) and one right sprite, the
                    // next one goes to (7,9).
                    if (!Unit.IsOutOfBounds(pMX + aslFireR.size() + 1, pMY + aslFireR.size() + 1)) {
                        pR = Unit.getPRealOfScreenFromPM(new Point(pMX + aslFireR.size() + 1, pMY + aslFireR.size() + 1));
                        uX = pR.x - uxx;
                        uY = pR.y - uyy;
                        sR = new Sprite(context, BlockPicResources.getInstance().aPFire, uX, uY, 1, BlockPicResources.getInstance().aASix2);
                        lm.append(sR, 7);
                        aslFireR.add(sR);
                    }
                }
            }
            for (int m = 0; m < aslFireL.size(); m++) {
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            if (Unit.IsOutOfBounds(pMX - aslFireL.size() - 1, pMY - aslFireL.size() - 1)
                    && Unit.IsOutOfBounds(pMX + aslFireR.size() + 1, pMY + aslFireR.size() + 1)) {
                uWaiteTime = 3;
                lstartTime = System.currentTimeMillis();
            }
        } else if (uWaiteTime == 3) {
            for (int m = 0; m < aslFireL.size(); m++) {
                if (aslFireL.get(m).getActionID() != 1) {
                    aslFireL.get(m).changeAction(1);
                }
                aslFireL.get(m).show();
                aslFireL.get(m).frameProc(1);
            }
            sFireStarting.show();
            sFireStarting.frameProc(1);
            for (int m = 0; m < aslFireR.size(); m++) {
                if (aslFireR.get(m).getActionID() != 1) {
                    aslFireR.get(m).changeAction(1);
                }
                aslFireR.get(m).show();
                aslFireR.get(m).frameProc(1);
            }
            if (System.currentTimeMillis() - lstartTime >= uTime) {
                Release();
                uWaiteTime = -1;
                return false;
            }
        }
        return true;
    }

    /// <summary>
    /// 判断对方发射的火与己方的是否重复了。
    /// </summary>
    /// <param name="ranX">对方火的原始位置x</param>
    /// <param name="ranY">对方火的原始位置y</param>
    /// <param name="otherCategory">对方火的类别</param>
    /// <returns></returns>
    public boolean IsRepeated(int ranX, int ranY, int otherCategory) {
        if (category == categoryLine && otherCategory == categoryLine) {
            // For line fires only uyy is added back, and only the x of the cell is compared,
            // because a line fire keeps pMX fixed and spreads along y.
            Point pMOfStart = Unit.getPMatrixOfBackFromPR(new Point(sFireStarting.getX(), sFireStarting.getY() + uyy), 'N');
            if (ranX == pMOfStart.x) {
                return true;
            }
        } else if (category == categoryXL && otherCategory == categoryXL) {
            Point pMOfStart = Unit.getPMatrixOfBackFromPR(new Point(sFireStarting.getX() + uxx, sFireStarting.getY() + uyy), 'N');
            // Two points on the same diagonal have equal differences in x and y, e.g. origin (5,7)
            // and (3,5) both give 2. On the XR diagonal the differences are opposite.
            if (pMOfStart.x - ranX == pMOfStart.y - ranY) {
                return true;
            }
        } else if (category == categoryXR && otherCategory == categoryXR) {
            Point pMOfStart = Unit.getPMatrixOfBackFromPR(new Point(sFireStarting.getX() + uxx, sFireStarting.getY() + uyy), 'N');
            // On the XR diagonal x grows as y shrinks; for example, origin (5,7) and (3,9) give
            // 5-3 = 9-7 = 2.
            if (pMOfStart.x - ranX == ranY - pMOfStart.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes each sprite from the layer manager before destroying it, then drops the lists, the
     * context and the layer manager. IsRepeated and the phase branches use fields that are null
     * afterwards, and the callers set the phase to -1 right after, so no branch runs again.
     */
    public void Release() {
        context = null;
        for (int m = 0; m < aslFireL.size(); m++) {
            lm.remove(aslFireL.get(m));
            aslFireL.get(m).destroy();
        }
        aslFireL.clear();
        aslFireL = null;
        lm.remove(sFireStarting);
        sFireStarting.destroy();
        sFireStarting = null;
        for (int m = 0; m < aslFireR.size(); m++) {
            lm.remove(aslFireR.get(m));
            aslFireR.get(m).destroy();
        }
        aslFireR.clear();
        aslFireR = null;
        lm = null;
    }
}
