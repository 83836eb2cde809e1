package com.renrorix.apps.votox.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches on a MicView into its listener's requests: a tap changes the state, a long press
 * deletes, and a fling upward sends. The listener decides what each means in the current state.
 */
class MicGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final MicView micView;

    MicGestureListener(MicView micView) {
        this.micView = micView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the gesture, so the detector goes on to report taps, presses and flings.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (micView.listener != null) {
            micView.listener.onMicStateChanged(micView);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (micView.listener != null) {
            micView.listener.onMicDeleteRequested(micView);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly vertical fling toward the top of the screen sends.
        if (velocityY < 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
            if (micView.listener != null) {
                micView.listener.onMicSendRequested(micView);
            }
            return true;
        }
        return false;
    }
}
