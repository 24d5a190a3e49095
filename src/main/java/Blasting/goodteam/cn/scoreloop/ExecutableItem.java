/*
 * Holds a menu entry: a label resource id plus either an activity class to open or a click
 * listener. Each public constructor fills one of the two and leaves the other null, so callers can
 * check which one to use.
 */
package Blasting.goodteam.cn.scoreloop;

import android.app.Activity;
import android.view.View;

public class ExecutableItem {

	private final int labelId;
	private final View.OnClickListener listener;
	private final Class<? extends Activity> targetClass;

	public ExecutableItem(final int aLabelId, final Class<? extends Activity> aTargetClass) {
		this(aLabelId, aTargetClass, null);
	}

	public ExecutableItem(final int aLabelId, final View.OnClickListener aListener) {
		this(aLabelId, null, aListener);
	}

	private ExecutableItem(final int aLabelId, final Class<? extends Activity> aTargetClass, final View.OnClickListener aListener) {
		labelId = aLabelId;
		targetClass = aTargetClass;
		listener = aListener;
	}

	public int getLabelId() {
		return labelId;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public Class<? extends Activity> getTargetClass() {
		return targetClass;
	}
	
}
