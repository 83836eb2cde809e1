// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore: holds the app's auth
// config for the Digits stand-in. The app signs in with Digits only, so logging out of Twitter
// has no Twitter session to clear; it is logged.
package com.twitter.sdk.android.core;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static TwitterCore getInstance() {
        return Fabric.getKit(TwitterCore.class);
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public void logOut() {
        Log.d("Twitter", "logOut");
    }
}
