// Stand-in for Digits' com.digits.sdk.android.DigitsException: a failed phone verification.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {

    public DigitsException(String message) {
        super(message);
    }
}
