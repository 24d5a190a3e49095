package Blasting.goodteam.cn.engine;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The class for managing a logical group of sprites
 * <p>
 * 精灵处理的类，用来处理动作和帧等相关事宜，包括图片的绘制和处理等，一般情况下请使用这个类创建精灵类型。
 * 
 */
public class Sprite extends Layer {
	/**
	 * Collision box set through setBlock; this class only stores it.
	 */
	public int aBlock[] = new int[4]; // 存储碰撞实体（包括像素）[0]:left [1]:up
										// [2]:right [3]:down
	/**
	 * 动作帧的范围参数，比如aAction[ID][0]，起始帧；aAction[ID][1]，结束帧；
	 * aAction[ID][2]，下一个动作
	 */
	private int[][] aAction; // 动作帧的范围参数

	/**
	 * Row index into aAction; it changes when an action runs past its frame range.
	 */
	private int uActionID = 0; // 动作帧的序号
	private int uPlaySpeed = 5; // 播放速度控制
	/**
	 * Counts frameProc calls since the last frame step. With uPlaySpeed 5, the frame moves once
	 * every 5 calls.
	 */
	private int uPlayDelayCount = 0; // 播放计数器

	private int uAlpha = 255; // 透明度控制
	private int[] auRotationPosition = new int[2]; // 旋转参数
	private float fRotation = 0f;
	public int uSpriteLoadNum = 0;//加载图片个数
	private float fRadius; // 半径
	/**
	 * 
	 * @param context
	 *            资源管理类
	 * @param auIndex
	 *            资源图片ID
	 * @param nInitX
	 *            X开始坐标
	 * @param nInitY
	 *            Y开始坐标
	 * @param uSpeed
	 *            帧处理速度
	 * @param aActions
	 *            动作帧参数
	 */
	public Sprite(Context context, int[] auIndex, int nInitX, int nInitY,
			int uSpeed, int[][] aActions) {
		super(context, auIndex, nInitX, nInitY);
		uPlaySpeed = uSpeed;
		aAction = aActions;

		auRotationPosition[0] = 0;
		auRotationPosition[1] = 0;

		// Taken from the width of the frame current at construction, with integer division (width
		// 33 gives 16). It is not updated when the frame changes; setRadius overrides it.
		fRadius = getWidth()/2;

	}

	/**
	 * 帧绘制函数
	 */
	public void paint(Canvas canvas) {

		if (dSprite[uFrameID] != null) {
			int uTempWidth = (int) (dSprite[uFrameID].getIntrinsicWidth() * fScaleX);
			int uTempHeight = (int) (dSprite[uFrameID].getIntrinsicHeight() * fScaleY);
			// Scales around the centre point. With nX 100, uCenterX 20, fScaleX 2 and a 40 px
			// image, left = 100-20-20 = 60 and right = 60+80 = 140.
			dSprite[uFrameID].setBounds(
					(int) (nX - uCenterX - (fScaleX - 1) * uCenterX),
					(int) (nY - uCenterY - (fScaleY - 1) * uCenterY),
					(int) (nX - uCenterX - (fScaleX - 1) * uCenterX)
							+ uTempWidth,
					(int) (nY - uCenterY - (fScaleY - 1) * uCenterY)
							+ uTempHeight);
			dSprite[uFrameID].draw(canvas);
		}
	}

	/**
	 * 帧循环处理函数
	 * 
	 * @param nDirection
	 *            帧变化方向
	 */
	public void frameProc(int nDirection) {
		// A stopped sprite neither counts nor steps frames.
		if (this.bStop) {
			return;
		}
		uPlayDelayCount++;
		if (uPlayDelayCount >= uPlaySpeed) {
			uPlayDelayCount = 0;
			uFrameID += nDirection;
			// Only +1 counts as forward. Any other value, including 0 or 2, goes through the
			// backward range check.
			if (nDirection == 1) {
				if (uFrameID > aAction[uActionID][1]) {
					// uActionID must change before the next line, so the frame is the start frame
					// of the next action, not of the current one.
					uActionID = aAction[uActionID][2];// 属于当前动作索引
					uFrameID = aAction[uActionID][0];
				}
			} else {
				if (uFrameID < aAction[uActionID][0]) {

					uActionID = aAction[uActionID][2];
					// Running backward enters the next action at its last frame.
					uFrameID = aAction[uActionID][1];
				}
			}
		}
	}

	/**动作完成则停止循环
	 * The frame cycle loop processing function
	 * 
	 * @param nDirection
	 *            帧变化方向的标识
	 */
	public void frameProcJustOne(int nDirection) {
		if (this.bStop) {
			return;
		}
		uPlayDelayCount++;
		if (uPlayDelayCount >= uPlaySpeed) {
			uPlayDelayCount = 0;
			uFrameID += nDirection;
			if (nDirection == 1) {
				if (uFrameID > aAction[uActionID][1]) {
					uFrameID = aAction[uActionID][1];
					stop();
				}
			} else {
				if (uFrameID < aAction[uActionID][0]) {
					uFrameID = aAction[uActionID][0];
					stop();
				}
			}
		}
	}

	/**动画完成则停止
	 * @param nDirection
	 * @return true：本次推进了一帧且动画未完成，false：已停止或本次未推进
	 */
	public boolean frameProcJustOnce(int nDirection) {
		if (this.bStop) {
			return false;
		}
		// The delay counter still runs on calls that do not step a frame, and those calls return
		// false.
		uPlayDelayCount++;
		if (uPlayDelayCount >= uPlaySpeed) {
			uPlayDelayCount = 0;
			uFrameID += nDirection;
			// Only direction +1 can return true. Other directions still move uFrameID but always
			// return false.
			if (nDirection == 1) {
				if (uFrameID > aAction[uActionID][1]) {
					uFrameID = aAction[uActionID][1];
					stop();
					return false;
				} else {
					return true;
				}

			}
		}
		// False is returned both on waiting calls and after stopping, so false alone does not mean
		// the animation has finished.
		return false;
	}

	/**
	 * 获取动作(动画)ID
	 * 
	 * @return int 动作(动画)ID
	 */
	public int getActionID() {
		return uActionID;
	}

	/**
	 * 改变动作
	 * 
	 * @param ID
	 *            新动作ID
	 */
	public void changeAction(int ID) {
		// Negative IDs are ignored. An ID at or beyond aAction.length throws
		// ArrayIndexOutOfBoundsException.
		if (ID >= 0) {
			uActionID = ID;
			uFrameID = aAction[uActionID][0];
			// Resetting the counter shows the new start frame for a full uPlaySpeed calls.
			uPlayDelayCount = 0;
		}
	}

	/**
	 * 获取当前帧ID
	 * 
	 * @return int 当前帧ID
	 */
	public int getFrameID() {
		return uFrameID;
	}

	/**
	 * 设置当前帧ID
	 * 
	 * @param ID
	 *            当前帧ID
	 */
	public void setFrame(int ID) {
		// uActionID is unchanged. frameProc still checks the new frame against the current
		// action's range.
		if (ID >= 0) {
			uFrameID = ID;
			uPlayDelayCount = 0;
		}
	}

	/**
	 * 块刷新标记位区，一般情况下用来判断碰撞
	 * 
	 * @param nLeft
	 *            X开始
	 * @param nUp
	 *            Y开始
	 * @param nRight
	 *            宽度
	 * @param nDown
	 *            高度
	 */
	public void setBlock(int nLeft, int nUp, int nRight, int nDown) {
		aBlock[0] = nLeft;
		aBlock[1] = nUp;
		aBlock[2] = nRight;
		aBlock[3] = nDown;
	}

	/**
	 * Get the current Alpha value
	 * 
	 * @return int the alpha value
	 */
	public int getAlpha() {
		return uAlpha;
	}

	public void setAlpha(int uValue) {
		// Clamped to 0..255. Only the current frame's drawable receives the alpha, so other frames
		// keep their own.
		if (uValue < 0)
			uValue = 0;
		else if (uValue > 255)
			uValue = 255;
		dSprite[uFrameID].setAlpha(uValue);
		uAlpha = uValue;
	}

	/**
	 * 设置缩放系数
	 * 
	 * @param fValueX
	 *            Scale value of X direction
	 * @param fValueY
	 *            Scale value of Y direction
	 */
	public void setScale(double fValueX, double fValueY) {
		// Used only in paint. getWidth and getHeight still report the unscaled auSize.
		fScaleX = fValueX;
		fScaleY = fValueY;
	}

	/**
	 * 获取x方向的缩放系数
	 * 
	 * @return the scaling coefficient of X direction
	 */
	public double getXScale() {
		return fScaleX;
	}

	/**
	 * 获取y方向的缩放系数
	 * 
	 * @return the scaling coefficient of Y direction
	 */
	public double getYScale() {
		return fScaleY;
	}

	/**
	 * 返回精灵宽
	 * 
	 * @return int 精灵宽（图片宽）
	 */
	public int getWidth() {
		return auSize[uFrameID][0];
	}

	/**
	 * 返回精灵高
	 * 
	 * @return int 精灵高（图片高）
	 */
	public int getHeight() {
		return auSize[uFrameID][1];
	}

	/**
	 * 获取总的帧数
	 * 
	 * @return int 总的帧数
	 */
	public int getRawFrameCount() {
		return uTotalFrameNum;
	}

	/**
	 * 获取下一帧
	 */
	public void nextFrame() {
		// 如果不是最后一张
		uFrameID += 1;
		// Stops at the last frame instead of wrapping, and ignores action ranges.
		if (uFrameID > uTotalFrameNum - 1) {
			uFrameID = uTotalFrameNum - 1;
		}

	}

	/**
	 * 获取上一帧
	 */
	public void prevFrame() {
		uFrameID -= 1;
		if (uFrameID < 0) {
			uFrameID = 0;
		}
	}

	/**
	 * 设置精灵不显示
	 */
	public void hide() {
		bVisible = false;
	}

	/**
	 * 设置精灵显示
	 */
	public void show() {
		bVisible = true;
	}

	/**
	 * 改变精灵帧率
	 * 
	 * @param uSpeed
	 */
	public void changeSpeed(int uSpeed) {
		uPlaySpeed = uSpeed;
	}

	/**
	 * 获取精灵帧率
	 * 
	 * @return int 精灵帧率
	 */
	public int getSpeed() {
		return uPlaySpeed;
	}

	public float getRotation() {
		return fRotation;
	}

	public void setRotation(float fValue, int x, int y) {
		auRotationPosition[0] = x;
		auRotationPosition[1] = y;
		this.fRotation = fValue;
	}

	public float getRadius() {
		return fRadius;
	}

	public float getRealRadius() { // 以最小的外接矩形的边的中间点为外接圆的切点
		// Integer division happens before widening to float: width 33 gives 16.0.
		return getWidth() / 2;
	}

	public void setRadius(float fValue) {
		this.fRadius = fValue;
	}
}
