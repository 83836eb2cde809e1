/*
 * Feeds synthetic touch gestures straight into MicView's onTouchEvent and records each listener
 * call as a string. Three gestures run in order: a tap, a held press and an upward drag. One
 * assertion checks that together they produce exactly one state change, to IDLE, then a delete
 * request, then a send request.
 */
package com.renrorix.apps.votox.ui.widget;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicGestureListenerTest implements MicListener {

    private final List<String> calls = new ArrayList<>();
    private MicView micView;
    /**
     * Set on each ACTION_DOWN and reused for that gesture's later events, whose event times are
     * downTime plus the given offset.
     */
    private long downTime;

    @Before
    public void setUp() {
        micView = new MicView(RuntimeEnvironment.getApplication(), null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(micView);
        micView.layout(0, 0, 300, 300);
        micView.setListener(this);
    }

    /** An echo: tap to record, tap to stop, fling up to send; a long press asks to delete. */
    @Test
    public void tapLongPressAndFlingReachTheListener() {
        touch(MotionEvent.ACTION_DOWN, 150, 150, 0);
        touch(MotionEvent.ACTION_UP, 150, 150, 50);
        // Idles past the double-tap timeout so the tap cannot pair with the next press as a double
        // tap.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);

        touch(MotionEvent.ACTION_DOWN, 150, 150, 0);
        // Stays down past the long-press timeout, and the up event is stamped with the same delay.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, 150, 150, ViewConfiguration.getLongPressTimeout() + 100);

        // Drags from y 250 to y 50 in 40 ms: 200 px upward, about 5000 px per second.
        touch(MotionEvent.ACTION_DOWN, 150, 250, 0);
        touch(MotionEvent.ACTION_MOVE, 150, 150, 20);
        touch(MotionEvent.ACTION_UP, 150, 50, 40);

        assertEquals("[state IDLE, delete, send]", calls.toString());
    }

    private void touch(int action, float x, float y, long after) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        micView.onTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, x, y, 0));
    }

    @Override
    public void onMicStateChanged(MicView view) {
        calls.add("state " + view.getState());
    }

    @Override
    public void onMicDeleteRequested(MicView view) {
        calls.add("delete");
    }

    @Override
    public void onMicSendRequested(MicView view) {
        calls.add("send");
    }
}
