/*
 * Converts between on-screen pixel positions and cells of a 16-row by 6-column grid, and
 * translates block colors and categories to and from small integer codes. It also supplies a fixed
 * sample grid in that code and draws distinct random integers. The conversion methods keep no
 * state. On the grid side a Point carries the row in x and the column in y, the reverse of screen
 * order.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.block.Config.BlockCategory;
import Blasting.goodteam.cn.block.Config.BlockColor;

import android.content.Context;
import android.graphics.Point;

import java.util.Random;

public class Unit {
	
	public void InitAllKindOfBlockForOne(Context context,int pMatrixOfShapeX,int pMatrixOfShapeY,
			int x,int y){
	}
	
	/**
	 * 根据屏幕绝对坐标获取蓝本矩阵的行列号
	 * @param pRealOfScreen 参数屏幕绝对坐标
	 * @param cDirection 方向
	 * @return 矩阵坐标
	 */
	public static Point getPMatrixOfBackFromPR(Point pRealOfScreen,char cDirection){
		int i,j;
		// The row comes from y shifted down by 64 pixels and the column from x minus the left
		// margin, each truncated by integer division.
		i = (pRealOfScreen.y + 64) / Config.uPaneHeight ;
		j = (pRealOfScreen.x - Config.uWidthFromLeft) / Config.uPaneWidth;
		
		// Each direction rounds up when the position is not on a pane boundary: 'D' and 'L' bump
		// the row and 'R' bumps both. For example, with a pane height of 40 and y of 100, the row
		// is 164/40 = 4, and since 100 % 40 is 20, 'D' makes it 5. Any other character keeps the
		// truncated values.
		switch (cDirection) {
		case 'D':
			if(pRealOfScreen.y % Config.uPaneHeight != 0)
				i++;
			break;
		case 'L':
			if(pRealOfScreen.y % Config.uPaneHeight != 0)
				i++;
			break;
		case 'R':
			if((pRealOfScreen.x - Config.uWidthFromLeft) % Config.uPaneWidth != 0)
				j++;
			if(pRealOfScreen.y % Config.uPaneHeight != 0)
				i++;
			break;	
		default:
			break;
		}
		
		return new Point(i,j);
	}
	
	/**
	 * 根据蓝本矩阵获取屏幕绝对坐标
	 * @param pMatrixOfBack 参数矩阵坐标
	 * @return 屏幕绝对坐标
	 */
	public static Point getPRealOfScreenFromPM(Point pMatrixOfBack){
		int x,y;
		// Reverses the truncated mapping above: the column (the point's y) gives screen x, and the
		// row (the point's x) gives screen y less 64.
		x = pMatrixOfBack.y * Config.uPaneWidth + Config.uWidthFromLeft;
		y = pMatrixOfBack.x * Config.uPaneHeight - 64;
		
		return new Point(x,y);
	}
	
	/*
	 *判断点是否越界
	 * 	参数 i j 为矩阵列表的值
	 */
	static public boolean IsOutOfBounds(int i,int j){
		// Valid cells are rows 0 to 15 and columns 0 to 5, matching the 16 by 6 grid.
		if((i < 0 || i >= 16 || j < 0 || j >= 6))
			return true;
		else
			return false;
	}
	
	/** 随机获得颜色 */
	static public BlockColor getRandomColor(){
		BlockColor bcColor;
		// nextInt(6) + 1 yields 1 to 6 evenly, so the six colors are equally likely and the
		// default branch is never reached.
		int color = (new Random()).nextInt(6) + 1;
		
		switch (color) {
		case 1:
			bcColor = BlockColor.red;
			break;
		case 2:
			bcColor = BlockColor.yellow;
			break;
		case 3:
			bcColor = BlockColor.green;
			break;
		case 4:
			bcColor = BlockColor.blue;
			break;
		case 5:
			bcColor = BlockColor.purple;
			break;
		case 6:
			bcColor = BlockColor.orange;
			break;
		default:
			bcColor = BlockColor.red;
			break;
		}
		
		return bcColor ;
	}
	
	/**
	 * 获取相应的颜色
	 *  1 - 6红 黄 绿 蓝 紫 橙 -1 无
	 */
	public static BlockColor getColorFromInt(int color){
		BlockColor bcColor;
		
		switch (color) {
		case 1:
			bcColor = BlockColor.red;
			break;
		case 2:
			bcColor = BlockColor.yellow;
			break;
		case 3:
			bcColor = BlockColor.green;
			break;
		case 4:
			bcColor = BlockColor.blue;
			break;
		case 5:
			bcColor = BlockColor.purple;
			break;
		case 6:
			bcColor = BlockColor.orange;
			break;
		case -1:
			bcColor = BlockColor.unclarity;
			break;
		// Any other code, 0 included, falls back to red, so a 0 from getIntFromColor does not come
		// back as its original color.
		default:
			bcColor = BlockColor.red;
			break;
		}
		
		return bcColor;
	}
	
	/**
	 * 获取相应的数代表相应的颜色值（序）
	 */
	public static int getIntFromColor(BlockColor bColor){
		int uColor=0;
		
		switch (bColor) {
		case red:
			uColor = 1;
			break;
		case yellow:
			uColor = 2;
			break;
		case green:
			uColor = 3;
			break;
		case blue:
			uColor = 4;
			break;
		case purple:
			uColor = 5;
			break;
		case orange:
			uColor = 6;
			break;
        case unclarity:
        	uColor = -1;
			break;
		default:
			break;
		}
		
		return uColor ;
	}
	
	/**
	 * 将枚举类的类型转化为整形
	 * @param bCategory 参数枚举类型
	 * @return 整形
	 */
	public static int getIntFromBlockCategory(BlockCategory bCategory)
	{
		int uCategory=0;
		switch (bCategory) {
		case AttachmentAclinic:
			uCategory = 7;
			break;
		case AttachmentBevel:
			uCategory = 8;
			break;
		case Colorfull:
			uCategory = 1;
			break;
		case ItemBomb:
			uCategory = 2;
			break;
		case ItemChromatic:
			uCategory = 3;
			break;
	    case ItemDice:
			uCategory = 4;
			break;
		case ItemLeviathan:
			uCategory = 5;
			break;
		case ItemRoad:
			uCategory = 6;
			break;	
		// An unlisted category returns 0. Codes 1 to 8 round-trip through getBlockCategoryFormInt.
		default:
			break;
		}
		return uCategory;
	}

	/**
	 * 将整形转化为枚举类型
	 * @param uCategory 参数枚举类型
	 * @return 枚举类型
	 */
	public static BlockCategory getBlockCategoryFormInt(int uCategory)
	{
		BlockCategory bCategory = null;
		switch (uCategory) {
		case 1:
			bCategory = BlockCategory.Colorfull;
			break;
		case 2:
			bCategory = BlockCategory.ItemBomb;
			break;
		case 3:
			bCategory = BlockCategory.ItemChromatic;
			break;
		case 4:
			bCategory = BlockCategory.ItemDice;
			break;
		case 5:
			bCategory = BlockCategory.ItemLeviathan;
			break;
		case 6:
			bCategory = BlockCategory.ItemRoad;
			break;
		case 7:
			bCategory = BlockCategory.AttachmentAclinic;
			break;
		case 8:
			bCategory = BlockCategory.AttachmentBevel;
			break;
		// Codes outside 1 to 8 return null, and switching on that result throws
		// NullPointerException.
		default:
			break;
		}
		return bCategory;
	}
	
	/**
	 * 获取16x6矩阵
	 * 0 无，1 红，2 黄，3 绿，4 蓝，5 紫，6 橙，7 -，8 斜线
	 * @return 矩阵格式的数据
	 */
	public static int[][] getAuInt(){
		// A new array is built on each call, so callers may change it. Rows 0 to 7 show each code
		// from 1 to 8 once, in column 0.
		int[][] auInt = new int[16][];
		auInt[0] = new int[]{1,0,0,0,0,0};
		auInt[1] = new int[]{2,0,0,0,0,0};
		auInt[2] = new int[]{3,0,0,0,0,0};
		auInt[3] = new int[]{4,0,0,0,0,0};
		auInt[4] = new int[]{5,0,0,0,0,0};
		auInt[5] = new int[]{6,0,0,0,0,0};
		auInt[6] = new int[]{7,0,0,0,0,0};
		auInt[7] = new int[]{8,0,0,0,0,0};
	    auInt[8] = new int[]{4,0,0,0,0,0};
		auInt[9] = new int[]{3,0,2,0,0,0};
		auInt[10]= new int[]{2,1,1,0,0,0};
		auInt[11]= new int[]{1,1,1,1,0,0};
		auInt[12]= new int[]{4,1,1,1,3,0};
		auInt[13]= new int[]{6,1,1,1,3,0};
		
		auInt[14]= new int[]{1,2,3,1,5,6};
		auInt[15]= new int[]{6,5,4,1,2,1};
		
		return auInt;
	}
	
	/**随机生成一组数
	 * @param uMin 参数最小值
	 * @param uMax 参数最大值
	 * @param uNum 产生的数量
	 * @param auReceive 接收的数组
	 */
    public static void creatRandomArray(int uMin,int uMax,int uNum,int[] auReceive){
    	int min = uMin; //最小值
        int max = uMax; //最大值
        int[] auResult = auReceive; //存放结果的数组
        // Fills the first uNum slots of auReceive with distinct values from min to max inclusive.
        // The pool holds every candidate, and each pick removes its slot by shifting the rest
        // left, so nothing repeats. uNum must not exceed max - min + 1, or nextInt gets 0 and
        // throws IllegalArgumentException.
        int max_dim = max - min + 1;  
        int[] pool = new int[max_dim];  
  
        //初始化这个数组  
        for (int i = 0; i <= max_dim - 1; i++)  
        {  
            pool[i] = min + i;  
        }  
  
        int rem_num = max_dim;  
        for (int i = 0; i <= uNum - 1; i++)  
        {  
            Random random = new Random();  
            int choice = random.nextInt(rem_num);  
            auResult[i] = pool[choice];  
            // For example, with min 1, max 3 and choice 1, the pick is 2, and the pool's first two
            // slots become 1, 3.
            for (int j = choice; j < rem_num - 1; j++)  
            {  
                pool[j] = pool[j + 1];  
            }  
  
            rem_num--;  
        }  
          
    }  
}
