/*
 * Touch listener that gives the owner's view the pressed colour while a finger is down. On release
 * or cancel it restores the normal colour and starts the owner's fade animation. It consumes down,
 * up and cancel, and lets any other action pass.
 */
package com.peltario.widget;

import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {

    final HighlightButton owner;
    
    TouchHighlightListener(HighlightButton owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        // Returning true on ACTION_DOWN is what lets Android deliver the following ACTION_UP or
        // ACTION_CANCEL to this listener.
        case MotionEvent.ACTION_DOWN: 
            owner.view.setBackgroundColor(HighlightButton.pressedColor);
            return true;
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:
            owner.view.setBackgroundColor(HighlightButton.normalColor); 
            owner.startFadeAnimation(true);
            return true;
        }
        // Other actions, such as moves, are left unconsumed.
        return false;
    }
}
