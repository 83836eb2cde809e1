/*
 * Playback states; a new PlaybackItem starts in IDLE.
 */
package com.renrorix.libs.media.playback;

public enum PlaybackState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED
}
