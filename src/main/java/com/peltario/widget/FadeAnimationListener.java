package com.peltario.widget;

import android.view.animation.Animation;

/**
 * Listener used to perform visual changes on button state
 */
class FadeAnimationListener implements Animation.AnimationListener {
    
    /**
     * Must be set before the animation ends, since onAnimationEnd calls finishAnimation on it.
     */
    HighlightButton owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.finishAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }   
}
