package com.renrorix.apps.votox.ui.widget;

/**
 * Told by SeekBar where the thumb was let go, as a fraction of the track from 0 to 1.
 */
public interface SeekBarListener {

    void onProgressChanged(float progress);
}
