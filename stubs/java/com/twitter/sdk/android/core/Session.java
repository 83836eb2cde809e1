// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Session: a user id and its token.
package com.twitter.sdk.android.core;

public class Session<T extends AuthToken> {

    private final T authToken;
    private final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }
}
