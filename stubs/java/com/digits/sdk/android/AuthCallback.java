// Stand-in for Digits' com.digits.sdk.android.AuthCallback: the outcome of Digits.authenticate.
package com.digits.sdk.android;

public interface AuthCallback {

    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
