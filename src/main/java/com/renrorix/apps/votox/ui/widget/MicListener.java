package com.renrorix.apps.votox.ui.widget;

/**
 * What a user asks of MicView, as told by MicGestureListener. The view's state says what each
 * request means at that moment.
 */
public interface MicListener {

    /** A tap: record, stop, play or stop playing, by the current state. */
    void onMicStateChanged(MicView view);

    /** A long press: throw the recording away. */
    void onMicDeleteRequested(MicView view);

    /** An upward fling: send the recording. */
    void onMicSendRequested(MicView view);
}
