// Stand-in for Conceal's com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain: a random
// 128-bit AES key, made on first use and then kept in the app's shared preferences ("crypto").
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

/**
 * Only getCipherKey is implemented here; Conceal's keychain also gives a MAC key and new IVs, and
 * can destroy its keys.
 */
public class SharedPrefsBackedKeyChain implements KeyChain {

    private static final String CIPHER_KEY_PREF = "cipher_key";

    private final SharedPreferences preferences;

    public SharedPrefsBackedKeyChain(Context context) {
        this.preferences = context.getSharedPreferences("crypto", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized byte[] getCipherKey() throws KeyChainException {
        String stored = preferences.getString(CIPHER_KEY_PREF, null);
        if (stored != null) {
            try {
                return Base64.decode(stored, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new KeyChainException("Unreadable cipher key", e);
            }
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        if (!preferences.edit().putString(CIPHER_KEY_PREF, Base64.encodeToString(key, Base64.DEFAULT)).commit()) {
            throw new KeyChainException("Could not save the cipher key", null);
        }
        return key;
    }
}
