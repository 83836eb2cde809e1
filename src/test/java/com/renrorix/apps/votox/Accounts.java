/*
 * Creates and saves a logged-in account for tests in four steps. It verifies a phone through
 * Digits, signs the OAuth Echo headers, sends one blocking sign-up request through the
 * application's VotoxService, and saves the returned session in the application's SessionManager.
 * The returned SessionUser lets the caller check what was saved.
 */
package com.renrorix.apps.votox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.SessionUserBuilder;
import com.renrorix.apps.votox.data.model.json.request.form.DeviceForm;
import com.renrorix.apps.votox.data.model.json.request.form.SignUpForm;
import com.renrorix.apps.votox.data.model.json.request.form.UserForm;
import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A signed-up account for tests of screens that need one: the phone verified by the Digits
 * stand-in, then the same sign-up request and session save that SignupActivity makes, against
 * the backend stand-in.
 */
public final class Accounts {

    private Accounts() {
    }

    public static SessionUser signUp(String phone, String nickname, GenderFilter gender) {
        // Set before Digits.authenticate runs, with the same phone that later becomes the device
        // id.
        System.setProperty("votox.digits.phone", phone);
        // A one-element array lets the anonymous callback hand the verified session out to this
        // method.
        final DigitsSession[] verified = new DigitsSession[1];
        Digits.authenticate(new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                verified[0] = session;
            }

            @Override
            public void failure(DigitsException exception) {
                // A failed verification throws from the callback, which fails the calling test.
                throw new IllegalStateException(exception);
            }
        }, 0);
        // Runs the callbacks posted to the main looper so that verified[0] is filled. If success
        // never ran, it stays null and the next statement throws.
        shadowOf(Looper.getMainLooper()).idle();

        // These two header values are passed to signIn as the verify-credentials authorization and
        // the service provider.
        Map<String, String> headers = new DigitsOAuthSigning(TwitterCore.getInstance().getAuthConfig(),
                (TwitterAuthToken) verified[0].getAuthToken()).getOAuthEchoHeadersForVerifyCredentials();
        // Every profile field except nickname and gender is fixed, so accounts differ only by
        // phone, nickname and gender.
        UserForm user = new UserForm.Builder().gender(gender).nickname(nickname).color("#3F51B5")
                .country("US").language("en").latitude(37.5).longitude(127.0).address("Somewhere").build();
        VotoxApplication app = (VotoxApplication) RuntimeEnvironment.getApplication();
        VotoxService service = app.votoxService;
        // The device id is the phone, so each phone signs up as its own device.
        SignUpResponse response = service.signIn(headers.get("X-Verify-Credentials-Authorization"),
                headers.get("X-Auth-Service-Provider"),
                new SignUpForm(user, new DeviceForm.Builder().deviceId(phone).appVersion(110000L).build()))
                .toBlocking().single();
        // The auth token from the response becomes the session's login name.
        SessionUser session = new SessionUserBuilder().setLoginName(response.data.authToken)
                .setPhoneNumber(response.data.phoneNumber).fromUser(response.data.user).build();
        SessionManager manager = app.session;
        // Saved in the application's own SessionManager, so code reading app.session afterwards
        // finds this user.
        manager.saveSession(session);
        return session;
    }
}
