// Stand-in for Digits' com.digits.sdk.android.DigitsSession: a verified phone number's user id
// and OAuth token.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.AuthToken;
import com.twitter.sdk.android.core.Session;

public class DigitsSession extends Session<AuthToken> {

    public DigitsSession(AuthToken authToken, long id) {
        super(authToken, id);
    }
}
