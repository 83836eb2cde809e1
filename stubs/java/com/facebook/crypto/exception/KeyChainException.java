// Stand-in for Conceal's com.facebook.crypto.exception.KeyChainException: a key could not be had.
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {

    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}
