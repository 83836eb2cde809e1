// Stand-in for Digits' com.digits.sdk.android.Digits (phone sign-in). authenticate(..) verifies no
// phone by SMS: it takes the phone number from the Java system property "votox.digits.phone" and
// calls back, on the main thread, success with a new session for that number, or failure with a
// DigitsException when the property is unset. A session's user id is the number's digits and its
// token is "<id>-<random>" with a random secret, as Digits tokens are. Sessions are kept in shared
// preferences, as the real session store keeps them.
package com.digits.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthToken;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Digits extends Kit {

    static final String PHONE_PROPERTY = "votox.digits.phone";

    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final SecureRandom random = new SecureRandom();
    private PersistedSessionManager sessionManager;

    public static Digits getInstance() {
        return Fabric.getKit(Digits.class);
    }

    public static SessionManager<DigitsSession> getSessionManager() {
        Digits digits = getInstance();
        synchronized (digits) {
            if (digits.sessionManager == null) {
                digits.sessionManager = new PersistedSessionManager(digits.getContext().getSharedPreferences(
                        "com.digits.sdk.android:session_store", Context.MODE_PRIVATE));
            }
            return digits.sessionManager;
        }
    }

    /**
     * This stub ignores themeResId because it shows no sign-in screen, while Digits uses the theme
     * for its phone-number screen.
     */
    public static void authenticate(final AuthCallback callback, int themeResId) {
        final String phoneNumber = System.getProperty(PHONE_PROPERTY);
        final Digits digits = getInstance();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(phoneNumber)) {
                    callback.failure(new DigitsException("No phone number to verify (" + PHONE_PROPERTY + ")"));
                    return;
                }
                long id = Long.parseLong(phoneNumber.replaceAll("[^0-9]", ""));
                DigitsSession session = new DigitsSession(new TwitterAuthToken(
                        id + "-" + digits.randomString(40), digits.randomString(45)), id);
                getSessionManager().setActiveSession(session);
                callback.success(session, phoneNumber);
            }
        });
    }

    private String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /** Sessions by user id, kept in shared preferences as "token secret" under "session_<id>". */
    static final class PersistedSessionManager implements SessionManager<DigitsSession> {
        private final SharedPreferences preferences;

        PersistedSessionManager(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public synchronized DigitsSession getActiveSession() {
            long id = preferences.getLong("active_session", 0L);
            return id == 0L ? null : getSessionMap().get(id);
        }

        @Override
        public synchronized void setActiveSession(DigitsSession session) {
            TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();
            preferences.edit()
                    .putString("session_" + session.getId(), token.token + " " + token.secret)
                    .putLong("active_session", session.getId())
                    .commit();
        }

        @Override
        public synchronized void clearActiveSession() {
            long id = preferences.getLong("active_session", 0L);
            if (id != 0L) {
                clearSession(id);
            }
        }

        @Override
        public synchronized void clearSession(long id) {
            SharedPreferences.Editor editor = preferences.edit().remove("session_" + id);
            if (preferences.getLong("active_session", 0L) == id) {
                editor.remove("active_session");
            }
            editor.commit();
        }

        @Override
        public synchronized Map<Long, DigitsSession> getSessionMap() {
            Map<Long, DigitsSession> sessions = new HashMap<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (entry.getKey().startsWith("session_")) {
                    long id = Long.parseLong(entry.getKey().substring("session_".length()));
                    String[] parts = ((String) entry.getValue()).split(" ");
                    sessions.put(id, new DigitsSession(new TwitterAuthToken(parts[0], parts[1]), id));
                }
            }
            return Collections.unmodifiableMap(sessions);
        }
    }
}
