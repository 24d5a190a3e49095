package com.peltario.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Wraps a view so that it shows the pressed colour while it is touched and fades when it is let go.
 */
public class HighlightButton {

    /**
     * Orange, rgb 255, 160, 0.
     */
    static int pressedColor = Color.rgb(255, 160, 0);
    static int normalColor = Color.TRANSPARENT;

    final View view;

    public HighlightButton(View view) {
        this.view = view;
        view.setOnTouchListener(new TouchHighlightListener(this));
    }

    /** Fades the view out (true) or back in (false); the animation's end calls finishAnimation. */
    void startFadeAnimation(boolean fadeOut) {
        // Between full and 40% alpha, over 300 ms.
        Animation fade = fadeOut ? new AlphaAnimation(1f, 0.4f) : new AlphaAnimation(0.4f, 1f);
        fade.setDuration(300);
        FadeAnimationListener listener = new FadeAnimationListener();
        listener.owner = this;
        fade.setAnimationListener(listener);
        view.startAnimation(fade);
    }

    void finishAnimation() {
        // With the animation cleared, its transform no longer applies, so the view draws at full
        // alpha again.
        view.clearAnimation();
    }
}
