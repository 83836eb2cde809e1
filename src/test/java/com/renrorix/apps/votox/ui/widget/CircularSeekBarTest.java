/*
 * Checks how CircularSeekBar turns touches on its ring, and progress set from code, into listener
 * calls. The test is itself the listener and adds each call to calls as a short string, so one
 * assertion compares the whole ordered sequence. Each test starts with a 400 by 400 bar whose
 * centre is (200, 200) and whose maximum is 120000.
 */
package com.renrorix.apps.votox.ui.widget;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircularSeekBarTest implements CircularSeekBarListener {

    private final List<String> calls = new ArrayList<>();
    private CircularSeekBar seekBar;

    @Before
    public void setUp() {
        seekBar = new CircularSeekBar(RuntimeEnvironment.getApplication(), null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(seekBar);
        seekBar.layout(0, 0, 400, 400);
        seekBar.setMax(120000);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** Dragging along the ring seeks the talk: the right side is a quarter, the bottom a half. */
    @Test
    public void dragOnRingSeeksByAngle() {
        float right = 400 - ringInset();
        touch(MotionEvent.ACTION_DOWN, right, 200);
        // The drag runs from the right of the ring at (right, 200) to the bottom at (200, right);
        // with a max of 120000 these give 30000 and 60000, and the up event adds only the stop.
        touch(MotionEvent.ACTION_MOVE, 200, right);
        touch(MotionEvent.ACTION_UP, 200, right);

        assertEquals("[start, 30000 user, 60000 user, stop]", calls.toString());
        assertEquals(60000, seekBar.getProgress());
    }

    /** Playback moves the bar without counting as a seek, and a touch in the middle is ignored. */
    @Test
    public void playbackAndTouchesOffTheRingDoNotSeek() {
        // Progress set from code reports fromUser false; the touch at the centre (200, 200) lies
        // off the ring and adds nothing.
        seekBar.setProgress(5000);
        touch(MotionEvent.ACTION_DOWN, 200, 200);

        assertEquals("[5000 playback]", calls.toString());
    }

    /**
     * At density 1.0 this is 8 px, which puts the right of the ring at x = 392.
     */
    private float ringInset() {
        // The ring runs thumbRadius (8dp) inside the view's edge.
        return 8 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Override
    public void onStartTracking(CircularSeekBar bar) {
        calls.add("start");
    }

    @Override
    public void onProgressChanged(CircularSeekBar bar, int progress, boolean fromUser) {
        calls.add(progress + (fromUser ? " user" : " playback"));
    }

    @Override
    public void onStopTracking(CircularSeekBar bar) {
        calls.add("stop");
    }
}
