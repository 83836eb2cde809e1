// Stand-in for Twitter Kit's com.twitter.sdk.android.core.SessionManager: the signed-in sessions
// by user id, one of them active.
package com.twitter.sdk.android.core;

import java.util.Map;

public interface SessionManager<T extends Session> {

    T getActiveSession();

    void setActiveSession(T session);

    void clearActiveSession();

    void clearSession(long id);

    Map<Long, T> getSessionMap();
}
