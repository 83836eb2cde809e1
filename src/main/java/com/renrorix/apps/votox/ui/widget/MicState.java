package com.renrorix.apps.votox.ui.widget;

/**
 * What MicView shows: nothing recorded yet, a recording under way, a recording ready to play, or
 * that recording playing.
 */
public enum MicState {
    IDLE,
    RECORDING,
    STOPPED,
    PLAYING
}
