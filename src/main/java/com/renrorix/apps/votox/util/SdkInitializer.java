package com.renrorix.apps.votox.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.digits.sdk.android.Digits;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.fabric.sdk.android.Fabric;

/**
 * Starts Fabric with Crashlytics, Answers, TwitterCore and Digits. Both the Application and the
 * install-referrer receiver call it; only the first call starts anything.
 */
public final class SdkInitializer {

    /**
     * Placeholders: no Twitter consumer key or secret is part of this source.
     */
    private static final String TWITTER_KEY = "votox-twitter-key";
    private static final String TWITTER_SECRET = "votox-twitter-secret";

    private SdkInitializer() {
    }

    public static synchronized void initSdks(Context context) {
        if (Fabric.isInitialized()) {
            return;
        }
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(context, new Crashlytics(), new Answers(), new TwitterCore(authConfig), new Digits());
    }
}
