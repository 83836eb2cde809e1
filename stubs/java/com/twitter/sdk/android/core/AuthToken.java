// Stand-in for Twitter Kit's com.twitter.sdk.android.core.AuthToken.
package com.twitter.sdk.android.core;

public abstract class AuthToken {

    public abstract boolean isExpired();
}
