// Stand-in for Conceal's com.facebook.crypto.util.SystemNativeCryptoLibrary: instead of loading
// Conceal's native library it makes sure that the platform's AES/GCM cipher (javax.crypto), which
// the Crypto stand-in uses, is there.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {

    private boolean loaded;

    @Override
    public synchronized void ensureCryptoLoaded() throws CryptoInitializationException {
        if (!loaded) {
            try {
                Cipher.getInstance("AES/GCM/NoPadding");
            } catch (GeneralSecurityException e) {
                throw new CryptoInitializationException(e);
            }
            loaded = true;
        }
    }
}
