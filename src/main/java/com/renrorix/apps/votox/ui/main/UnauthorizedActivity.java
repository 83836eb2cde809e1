package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.apps.votox.util.RealmUtils;

/**
 * Opened when the server answers 401: the session is no longer valid. It is dropped with the
 * cached data, and the user goes to sign-up in a fresh task.
 */
public class UnauthorizedActivity extends BaseActivity {

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().injectUnauthorizedActivity(this);

        new AlertDialog.Builder(this)
                .setTitle(R.string.title_unauthorized)
                .setMessage(R.string.message_unauthorized)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signInAgain();
                    }
                })
                .show();
    }

    void signInAgain() {
        session.logout();
        RealmUtils.clearCache();
        Intent intent = new Intent(this, SignupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
