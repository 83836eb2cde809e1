package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseDialogActivity;

/**
 * Opened when the server answers 426 or the login's minimum version is above this build. The
 * dialog can't be cancelled and comes back on every resume; Update opens the store page.
 */
public class UpdateRequiredActivity extends BaseDialogActivity {

    @Override
    protected AlertDialog createDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.title_update_required)
                .setMessage(R.string.message_update_required)
                .setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .create();
    }

    @Override
    protected boolean isDialogRequired() {
        return true;
    }
}
