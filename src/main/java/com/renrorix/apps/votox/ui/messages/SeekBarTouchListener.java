/*
 * One stateless touch listener shared by every audio seek bar. All the work happens in
 * handleSeekTouch, whose return value tells Android whether the touch was consumed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
    private static final SeekBarTouchListener INSTANCE = new SeekBarTouchListener();

    private SeekBarTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return MessageBubbleViewHolder.handleSeekTouch(view, motionEvent);
    }
}
