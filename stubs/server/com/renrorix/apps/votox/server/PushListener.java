package com.renrorix.apps.votox.server;

import java.util.Map;

/**
 * Stand-in for the backend's push sender (GCM): VotoxServer hands each push it would send to this
 * listener, with the device token last registered by the receiving user and the push data as
 * GcmService reads it.
 */
public interface PushListener {

    void onPush(String deviceToken, Map<String, String> data);
}
