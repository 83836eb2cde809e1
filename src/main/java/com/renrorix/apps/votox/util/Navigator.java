package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.renrorix.apps.votox.ui.messages.call.CallActivity;

/**
 * Opens the app's screens: one static method per destination, each starting the screen its name
 * says with the extras that screen reads.
 */
public class Navigator {

    // Main, account, settings and shop.

    // Talks: details, comments, likers, compose, report, notifications.

    // Messages, echoes and calls.

    /** An incoming call: CallActivity rings with the caller, the call id and its ICE servers. */
    public static void startCall(Context context, long conversationId, String callId, Parcelable user,
                                 boolean video, String iceServers) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("call.peer", user);
        intent.putExtra("video.call", video);
        intent.putExtra("incoming.call", true);
        intent.putExtra("convesration.id", conversationId);
        intent.putExtra("call.id", callId);
        intent.putExtra("ice.servers", iceServers);
        context.startActivity(intent);
    }

    // Profiles.

}
