/*
 * Obtains the GCM registration token, sends it to the backend when needed and records the outcome
 * in AppPrefs. onCreate injects votoxService and session before IntentService delivers any intent
 * to onHandleIntent. onHandleIntent then fetches the token, calls sendTokenToServer and stores the
 * token. Whether those steps succeed or throw an Exception, it then broadcasts
 * gcmRegistrationComplete locally.
 */
package com.renrorix.apps.votox.service.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.util.AppPrefs;

import timber.log.Timber;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    private static final String[] TOPICS = {"global"};

    VotoxService votoxService;

    SessionManager session;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((VotoxApplication)getApplication()).getComponent().injectRegistrationIntentService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // In the (unlikely) event that multiple refresh operations occur simultaneously,
            // ensure that they are processed sequentially.
            synchronized ("RegIntentService") {
                InstanceID instanceID = InstanceID.getInstance(this);
                Timber.d("Getting GCM token...");
                // This blocking network call is allowed here because IntentService runs
                // onHandleIntent on its worker thread.
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                Timber.d("GCM DeviceToken received");

                // Must run before setGcmToken, because sendTokenToServer compares the new token
                // against the stored one; saving first would make a new token look already known.
                sendTokenToServer(token);
                AppPrefs.setGcmToken(this, token);
            }
        } catch (Exception e) {
            // A failure in getToken or in the update call marks the token as unsent, so the next
            // run's check sends it again.
            Timber.e(e, "Failed to complete token refresh");
            AppPrefs.setSendTokenToServer(this, false);
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("gcmRegistrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the token to the server unless the session is logged out or this token was already sent.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
        if (token != null
                && !session.isLoggedOut()
                && (!token.equals(AppPrefs.getGcmToken(this))
                    || !AppPrefs.isSendTokenSent(this))) {
            // The flag is cleared before the call, so an exception thrown by updateDeviceToken
            // leaves it false.
            AppPrefs.setSendTokenToServer(this, false);
            // Only HTTP status 200 counts as sent; for example, a 201 stores false.
            boolean success = votoxService.updateDeviceToken(token, "").getStatus() == 200;
            AppPrefs.setSendTokenToServer(this, success);
        }
    }
}
