package com.renrorix.libs.rtc.core;

import android.content.Context;

/**
 * Holds the app's one call state (CallState); GcmService, CallActivity and the application set it.
 */
public class RtcClient {

    private final Context context;
    private volatile CallState state = CallState.IDLE;

    public RtcClient(Context context) {
        this.context = context;
    }

    public void setState(CallState state) {
        this.state = state;
    }

}
