/*
 * Realm transaction body that writes the captured sign-up data through the sign-up activity's
 * static saveLikedTalks, using the Realm instance that the transaction supplies.
 */
package com.renrorix.apps.votox.ui.signin;

import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;

final class SignupRealmTransaction implements io.realm.Realm.Transaction{

    private final SignUpResponse.SignUp signUp;

    private SignupRealmTransaction(SignUpResponse.SignUp signUp) {
        this.signUp = signUp;
    }

    public static io.realm.Realm.Transaction create(SignUpResponse.SignUp signUp) {
        return new SignupRealmTransaction(signUp);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // This is a static call, so no activity instance is needed here.
        SignupActivity.saveLikedTalks(signUp, realm);
    }
}
