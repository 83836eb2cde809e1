/*
 * Stateless touch listener shared by all audio rows. It sends each touch to
 * CommentViewHolder.dispatchSeekTouch and returns its consumed flag.
 */
package com.renrorix.apps.votox.ui.talk.comment;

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
    public boolean onTouch(View v, MotionEvent event) {
        return CommentViewHolder.dispatchSeekTouch(v, event);
    }
}
