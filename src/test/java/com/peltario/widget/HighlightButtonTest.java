/*
 * Checks that HighlightButton, attached to a plain view, paints the pressed colour while touched,
 * then the normal colour on release with a fade that removes itself at its end.
 */
package com.peltario.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighlightButtonTest {

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// The event is dispatched straight to the view at (5, 5), with down and event time both
		// now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void pressedWhileTouchedThenNormalAndFadedOnRelease() {
		View view = new View(RuntimeEnvironment.getApplication());
		new HighlightButton(view);

		touch(view, MotionEvent.ACTION_DOWN);
		assertEquals(HighlightButton.pressedColor, ((ColorDrawable) view.getBackground()).getColor());

		touch(view, MotionEvent.ACTION_UP);
		assertEquals(HighlightButton.normalColor, ((ColorDrawable) view.getBackground()).getColor());
		assertNotNull("the fade runs on release", view.getAnimation());

		// the fade's end calls finishAnimation, which takes the animation off the view
		Animation fade = view.getAnimation();
		// Driving the animation clock by hand from 0 to 1000 ms runs it without a looper; the fade
		// must end within that span for its end callback to run.
		fade.getTransformation(0, new Transformation());
		fade.getTransformation(1000, new Transformation());
		assertNull(view.getAnimation());
	}
}
