/*
 * Collects the fixed numbers the block package reads: board offsets, cell size, preview depths,
 * animation and fall speeds, and the enums naming block colors and item categories.
 */
package Blasting.goodteam.cn.block;

/**
 * 基础参数配置
 */
public class Config {
    // tail*********************************************
    public static final int uFlowSpeed =2 ;
    /**
     * DynamicBlockN uses this as the capacity of its block array.
     */
    public static final int sixTeen =16 ;
    public static final int six =6 ;
    // 红黄绿蓝紫橙灰无色
    public static enum BlockColor {
        red, yellow, green, blue, purple, orange, grey, unclarity
    }

    // 普通,大炸弹,小炸弹,五用,三清,公路,深海怪兽,清渐变,骰子,五用方块
    public static enum BlockCategory {
        Colorfull,      //多色炸弹
        ItemBomb,		//小炸弹
        ItemChromatic,	//2*2大随机消除方块
        ItemDice,		//三清
        ItemLeviathan,	//水怪
        ItemRoad,		//路

        AttachmentAclinic,	//渐变/五用方块
        AttachmentBevel		//垂直渐变
        
    };

    /**
     * These are distinct single bits (1, 2, 4, 8), so directions can be combined with | and tested
     * with &.
     */
    public static final int uPollingDirectionLevel = 1;
    public static final int uPollingDirectionVertical = 2;
    public static final int uPollingDirectionSlantL = 4;
    public static final int uPollingDirectionSlantR = 8;

    // 清形式
    public static final int uBlastReasonColorfull = 1;		 // 多彩炸弹
    /**
     * Every blast reason is odd: bit 0 plus one distinct higher bit (3 = 1+2, 5 = 1+4, up to 129 =
     * 1+128), so no two reasons share their high bit.
     */
    public static final int uBlastReasonBomb = 3;			 // 小炸弹
    public static final int uBlastReasonAclinic =9;			 // 3消除渐变方块
    public static final int uBlastReasonChromatic = 5;		 // 随机四个方块
    public static final int uBlastReasonDice =33;			 // 3*3消除方块
    public static final int uBlastReasonRoad =65;			 // 竖过竖到底
    public static final int uBlastReasonLeviathan =129;		 // 随机存储的3连方块
    public static final int uBlastReasonBevel=17;			 // 1*N消除方块

    // 边距偏移量***********************************************************
    public static final int uWidthFromTop = 32;
    public static final int uWidthFromLeft = 64;
    /**
     * Cell size; FactoryAbs multiplies shape offsets by these to place each block on screen, so an
     * offset of 2 gives 64.
     */
    public static final int uPaneWidth =32;
    public static final int uPaneHeight =32;


    // 下次预显示的块显示个数***************************************************
    public static final int uNextDepth = 7;
    public static final int uHoldDepth = 7;
    public static final int uCorrentDepth = 6;



    // -----------------速度相关的参数
    public final static int uBlockSpeed = 4;	//方块下落速度

    public static final int uStarSpeed =2;  	//头掉下来之前闪烁 其实就是2次吧
    public static final int uWhiteSpeed =2;     //一瞬闪
    public static final int uBlastSpeed =3;     //消除动画时间

    /**
     * This field is not final, so other code may change it at run time; the expression evaluates
     * to 800.
     */
    public static int lFallCurrentWaiteTime =1000-200; //方块下落间隔时间

}
