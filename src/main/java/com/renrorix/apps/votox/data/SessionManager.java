/*
 * Holds the signed-in user and the device's last known location and address, and keeps them in
 * step with persistent storage. The user is serialized to JSON with Gson and written to a file in
 * the app-private "secured" directory. The file is encrypted with Conceal when the native crypto
 * library is available. Location and address live in AppPrefs. The constructor loads both at once,
 * saveSession, loadSession and logout are synchronized on the instance, and changes are announced
 * by posting events on the default EventBus.
 */
package com.renrorix.apps.votox.data;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.digits.sdk.android.Digits;
import com.google.gson.Gson;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.event.ConversationOpenedEvent;
import com.renrorix.apps.votox.event.NetworkStateEvent;
import com.renrorix.apps.votox.event.SearchQueryEvent;
import com.renrorix.apps.votox.util.AppPrefs;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import timber.log.Timber;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import de.greenrobot.event.EventBus;

public final class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();

    private final Application application;

    private String address;
    private Location location;
    private SessionUser session;

    public SessionManager(Application application) {
        this.application = application;
        this.loadContext(application);
    }

    /**
     * Reads location data only when the user has enabled it, then restores the session if the file
     * exists. Read or crypto failures are printed and leave the session field as it was, which is
     * null on first construction.
     */
    private void loadContext(Application application) {
        if (AppPrefs.isLocationEnabled(application)) {
            this.address = AppPrefs.getAddress(application);
            this.location = AppPrefs.getLocation(application);
        }

        File file = sessionFile(application);
        if (file.exists()) {
            Crypto crypto = new Crypto(
                    new SharedPrefsBackedKeyChain(application), new SystemNativeCryptoLibrary());
            byte[] buffer = new byte[768];
            FileInputStream fis = null;
            InputStream cis = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                fis = new FileInputStream(file);
                Gson dsl = new Gson();
                // Decrypts only when crypto is available, mirroring saveSession, which writes
                // plain JSON otherwise; the Entity name must match the one used when encrypting.
                if (crypto.isAvailable()) {
                    cis = crypto.getCipherInputStream(fis, new Entity("votox.session"));
                    int len;
                    while ((len = cis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                } else {
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                }
                // Decodes with the platform default charset, the same one String.getBytes uses
                // when saving.
                String json = new String(baos.toByteArray());
                this.session = dsl.fromJson(json, SessionUser.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CryptoInitializationException | KeyChainException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed on its own and close errors are ignored, so one failure
                // does not stop the others from closing.
                try {
                    baos.close();
                } catch (IOException e) {
                    //silent
                }
                if (cis != null) {
                    try {
                        cis.close();
                    } catch (IOException e) {
                        //silent
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        //silent
                    }
                }
            }
        }
    }

    public synchronized void loadSession() {
        loadContext(application);
    }

    /**
     * Rejects a negative userId or an empty loginName before touching the file; for example,
     * userId -1 throws IllegalArgumentException. The in-memory session changes only after the
     * write succeeds and keeps its old value on an IO or crypto error. A SearchQueryEvent is
     * posted either way.
     */
    public synchronized void saveSession(SessionUser user) {
        if (user.userId < 0 || TextUtils.isEmpty(user.loginName)) {
            throw new IllegalArgumentException("Invalid user session data");
        }

        Crypto crypto = new Crypto(
                new SharedPrefsBackedKeyChain(application), new SystemNativeCryptoLibrary());
        FileOutputStream sos = null;
        try {
            sos = new FileOutputStream(sessionFile(application));
            Gson dsl = new Gson();
            byte[] data = dsl.toJson(user).getBytes();
            if (crypto.isAvailable()) {
                data = crypto.encrypt(data, new Entity("votox.session"));
            }
            sos.write(data);
            this.session = user;
        } catch (IOException | CryptoInitializationException | KeyChainException e) {
            e.printStackTrace();
        } finally {
            try {
                if (sos != null) sos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // session change io events
        EventBus.getDefault().post(new SearchQueryEvent());
        Timber.d("Session user updated.");
    }

    /**
     * Clears the Digits and Twitter sessions, deletes the file, nulls the user, then posts a
     * NetworkStateEvent. Any exception is logged and skips the remaining steps, so if the Twitter
     * logout throws, the file and session survive.
     */
    synchronized public void logout() {
        try {
            Digits.getSessionManager().clearActiveSession();
            TwitterCore.getInstance().logOut();
            // remove session
            File file = sessionFile(application);
            if (file.exists()) {
                file.delete();
            }
            session = null;
            Timber.d("User logged out");

            EventBus.getDefault().post(new NetworkStateEvent());
        } catch (Exception e) {
            Timber.e(e, "Failed to logout");
        }
    }

    /**
     * Changing this file name makes previously saved sessions invisible to loadContext.
     */
    private File sessionFile(Context context) {
        return new File(context.getDir("secured", Context.MODE_PRIVATE), "session_v1.data");
    }

    public boolean isLoggedOut() {
        return session == null;
    }

    public SessionUser getSession() {
        return session;
    }

    /**
     * Returns -1 when logged out, a value saveSession never accepts as a real userId.
     */
    public long getUserId() {
        return isLoggedOut() ? -1L : getSession().userId;
    }

    /**
     * Falls back to the device locale's country code when nobody is signed in.
     */
    public String getCountry2() {
        return isLoggedOut() ? Locale.getDefault().getCountry() : session.getCountry();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Location sharing is switched on even when loc is null; only a non-null value replaces the
     * stored location.
     */
    public void updateLocation(Location loc) {
        AppPrefs.setLocationEnabled(this.application, true);
        if (loc != null) {
            Timber.d("Update location=%s", loc.toString());
            location = loc;
            AppPrefs.saveLocation(this.application, loc);
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * A null address is ignored without notifying; a ConversationOpenedEvent is posted only when
     * notify is true.
     */
    public void updateAddress(String addr, boolean notify) {
        if (addr != null) {
            Timber.d("Update address=%s", addr);
            address = addr;
            AppPrefs.setAddress(application, addr);
            if (notify) {
                EventBus.getDefault().post(new ConversationOpenedEvent());
            }
        }
    }

    /**
     * Unlike updateAddress, this always posts ConversationOpenedEvent; loadContext skips AppPrefs
     * location data while location is disabled.
     */
    public void clearLocation() {
        this.address = null;
        this.location = null;
        AppPrefs.setLocationEnabled(application, false);
        EventBus.getDefault().post(new ConversationOpenedEvent());
    }

    public void updateAddress(String addr) {
        updateAddress(addr, false);
    }

    /**
     * Boxed so that a missing location is reported as null rather than 0.0.
     */
    public Double getLatitude() {
        return location != null ? location.getLatitude() : null;
    }

    public Double getLongitude() {
        return location != null ? location.getLongitude() : null;
    }
}
