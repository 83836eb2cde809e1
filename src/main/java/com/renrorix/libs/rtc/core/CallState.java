package com.renrorix.libs.rtc.core;

/**
 * The app's call state: IDLE with no call, PROCESSING while an incoming call push is handled,
 * INTERACTIVE while it rings, IN_CALL while a call screen is up.
 */
public enum CallState {
    IDLE,
    PROCESSING,
    INTERACTIVE,
    IN_CALL
}
