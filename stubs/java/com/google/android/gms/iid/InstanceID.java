// Stand-in for Google Play Services' com.google.android.gms.iid.InstanceID: the instance id and
// the tokens are made here, on the device, and kept in shared preferences, one token per
// authorized entity and scope, until the app's data is cleared.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.appid";

    private static InstanceID instance;

    private final SharedPreferences preferences;
    private final SecureRandom random = new SecureRandom();

    private InstanceID(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    private String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = randomString(8);
            preferences.edit().putString("id", id).commit();
        }
        return id;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras)
            throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = getId() + ":" + randomString(105);
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }

    private String randomString(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
