/*
 * Holds, in one lazily created shared instance, arrays of Android drawable resource IDs used as
 * image frames for plain blocks, item blocks and effects in this package. Callers obtain the
 * instance through getInstance() and read the package-private arrays directly by index. Release()
 * clears every array and then the shared reference. The next getInstance() therefore builds a
 * fresh instance with all arrays restored from their initializers.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.R;

public class BlockPicResources {
	/**
	 * Shared instance; null until the first getInstance() call and again after Release().
	 */
	public static BlockPicResources resource;
	
	// 非闪烁的方块
	int[] aPGrey = { R.drawable.box0 };
	// 闪烁的方块/GAME初始化屏幕闪烁控制
	int[] aPFire = { R.drawable.fire01 ,R.drawable.fire02,R.drawable.fire03,R.drawable.fire04,R.drawable.fire05,R.drawable.fire06};
	int[] aPTail = { R.drawable.light0 ,R.drawable.light1,R.drawable.light2,R.drawable.light3,R.drawable.light4,R.drawable.light5,R.drawable.light6,R.drawable.light7};
	/**
	 * The last ID is listed twice here, as in aPLeviathanFlash, aPStar and each aPBL array, so an
	 * index stepping through the frames shows that image for two consecutive steps.
	 */
	int[] aPFlash = { R.drawable.flash1,R.drawable.flash2,R.drawable.flash3,R.drawable.flash_ok,R.drawable.flash_ok};
	int[] aPLeviathanFlash = { R.drawable.hbbflash01 ,R.drawable.hbbflash02,R.drawable.hbbflash03,
			           R.drawable.hbbflash04,R.drawable.hbbflash04};
	int[] aPStar={R.drawable.star0001,R.drawable.star0002,R.drawable.star0003,R.drawable.star0004,R.drawable.star0005,R.drawable.star0005};
	int[] aPFlow={R.drawable.light_1,R.drawable.light_2,R.drawable.light_3,R.drawable.light_4,R.drawable.light_5};
	// 构件数组<<<<
	// 普通方块/分为闪烁和不闪烁两种规格/不同颜色
	int[] aPBRed = { R.drawable.box_00 };

	/**
	 * Each single-color array holds one ID; aPBColorfull lists the same six IDs in the
	 * red-to-orange order of these arrays.
	 */
	int[] aPBYellow = { R.drawable.box_01 };

	int[] aPBGreen = { R.drawable.box_02 };

	int[] aPBBlue = { R.drawable.box_03 };

	int[] aPBPurple = { R.drawable.box_04 };

	int[] aPBOrange = { R.drawable.box_05 };

	// 大炸弹
	int[] aPBColorfull = { R.drawable.box_00, R.drawable.box_01,
			R.drawable.box_02, R.drawable.box_03, R.drawable.box_04,
			R.drawable.box_05 };

	// 小炸弹
	int[] aPBBomb = { R.drawable.box_06, R.drawable.box_07 };

	// 五用
	int[] aPAclinc = { R.drawable.item1 };

	// 清渐变
	int[] aPBevel = { R.drawable.item4 };

	// 骰子
	int[] aPBDice = { R.drawable.box_10, R.drawable.box_101, R.drawable.box_102,
			R.drawable.box_103 };
	// 公路
	int[] aPBRoad = { R.drawable.box0, R.drawable.box_13 };

	// 深海怪兽
	int[][] aPBLeviathan = { { R.drawable.box_11 }, { R.drawable.box_112 },
			{ R.drawable.box_113 } };

	// 短暂停留的爆炸方块
	int[] aPBLRed={R.drawable.box00_dis21, R.drawable.box00_dis22,R.drawable.box00_dis23, R.drawable.box00_dis24, R.drawable.box00_dis25,R.drawable.box00_dis25};
	int[] aPBLYellow={R.drawable.box01_dis21,R.drawable.box01_dis22,R.drawable.box01_dis23,R.drawable.box01_dis24,R.drawable.box01_dis25,R.drawable.box01_dis25 };
	int[] aPBLGreen={R.drawable.box02_dis21,R.drawable.box02_dis22,R.drawable.box02_dis23,R.drawable.box02_dis24,R.drawable.box02_dis25,R.drawable.box02_dis25 };
	int[] aPBLBlue={R.drawable.box03_dis21,R.drawable.box03_dis22,R.drawable.box03_dis23,R.drawable.box03_dis24,R.drawable.box03_dis25,R.drawable.box03_dis25 };
	int[] aPBLPurple={R.drawable.box04_dis21,R.drawable.box04_dis22,R.drawable.box04_dis23,R.drawable.box04_dis24,R.drawable.box04_dis25,R.drawable.box04_dis25 };
	
	int[] aPBLOrange={R.drawable.box05_dis21,R.drawable.box05_dis22,R.drawable.box05_dis23,R.drawable.box05_dis24,R.drawable.box05_dis25,R.drawable.box05_dis25 };
	
	int[] aPBLLeviathan= { R.drawable.hbb_b01 ,R.drawable.hbb_b02,R.drawable.hbb_b03,
	           R.drawable.hbb_b04,R.drawable.hbb_b05,R.drawable.hbb_b05};

	/**
	 * Creates the instance on the first call and returns that same one until Release() sets the
	 * reference back to null.
	 */
	public static BlockPicResources getInstance() {
		if (resource == null) {
			resource = new BlockPicResources();
		}
		return resource;
	}

	/**
	 * Requires getInstance() to have been called since the last Release(), because resource is
	 * dereferenced without a null check. The arrays are cleared before the reference is dropped,
	 * so code still holding the old instance reads null from them.
	 */
	public static void Release() {
		resource.aPGrey = null;
		resource.aPFire = null;
		resource.aPTail = null;
		resource.aPFlash = null;
		resource.aPLeviathanFlash=null;
		resource.aPStar=null;
		resource.aPFlow=null;
		resource.aPBRed = null;
		resource.aPBYellow = null;
		resource.aPBGreen = null;
		resource.aPBBlue = null;
		resource.aPBPurple = null;
		resource.aPBOrange = null;
		resource.aPBColorfull = null;
		resource.aPBBomb = null;
		resource.aPAclinc = null;
		resource.aPBevel = null;
		resource.aPBDice = null;
		resource.aPBRoad = null;
		resource.aPBLeviathan = null;
		resource.aPBLRed=null;
		resource.aPBLYellow=null;
		resource.aPBLGreen=null;
		resource.aPBLBlue=null;
		resource.aPBLPurple=null;
		resource.aPBLOrange=null;
		// &&&&&&&&&&&&&&&&&&&&&&&&&特效
		resource.aPBLLeviathan=null;
		
		resource.aAZero=null;
		resource.aATwo = null;
		resource.aAThree =null;
		resource.aAFour = null;
		resource.aAFive = null;
		resource.aASix = null;
		resource.aASix2 = null;
		resource.aASeven = null;
		resource.aAEight = null;
		resource = null;

	}
	
	
	// ~~~~~~~~~~~~~~~~~显示烟花效果前一部分的图片

		int[][] aAZero = {{0,0,0}};
		/**
		 * Each of these arrays holds rows of three ints, and aASix2 alone has two rows. Release()
		 * clears them together with the drawable arrays.
		 */
		int[][] aATwo = {{0,1,0}};

		int[][] aAThree = {{0,2,0}};

		int[][] aAFour = {{0,3,0}};

		int[][] aAFive = {{0,4,0}};

		int[][] aASix = {{0,5,0}};

		int[][] aASix2 = {{0,1,0},{2,5,1}};

		int[][] aASeven = {{0,6,0}};

		int[][] aAEight = {{0,7,0}};
		
		
}
