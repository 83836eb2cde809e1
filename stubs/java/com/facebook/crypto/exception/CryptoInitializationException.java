// Stand-in for Conceal's com.facebook.crypto.exception.CryptoInitializationException: the cipher
// could not be set up.
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {

    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}
