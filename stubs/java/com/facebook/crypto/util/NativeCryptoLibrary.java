// Stand-in for Conceal's com.facebook.crypto.util.NativeCryptoLibrary: the cipher implementation
// that Crypto needs loaded.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

public interface NativeCryptoLibrary {

    void ensureCryptoLoaded() throws CryptoInitializationException;
}
