// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics: records the user id and logs
// messages and exceptions to Android's log (tag "Crashlytics") instead of sending crash reports.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    static final String TAG = "Crashlytics";

    private String userIdentifier;

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static void log(String msg) {
        Log.d(TAG, "user=" + getInstance().userIdentifier + " " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "user=" + getInstance().userIdentifier + " exception", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        getInstance().userIdentifier = identifier;
        Log.d(TAG, "user=" + identifier);
    }
}
