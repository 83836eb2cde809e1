package com.renrorix.apps.votox.ui.main;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseDialogActivity;

/**
 * Opened when the server answers 503: tells how many minutes until the service is back. The dialog
 * can't be cancelled; OK closes the screen.
 */
public class MaintenanceActivity extends BaseDialogActivity {

    public static final String EXTRA_MINUTES = "votox.retry.minutes";

    @Override
    protected AlertDialog createDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.title_maintenance)
                .setMessage(getString(R.string.message_maintenance,
                        getIntent().getIntExtra(EXTRA_MINUTES, 0)))
                .setPositiveButton(android.R.string.ok, MaintenanceDialogListener.create(this))
                .create();
    }

    @Override
    protected boolean isDialogRequired() {
        return true;
    }

    void onOkClick(DialogInterface dialog, int which) {
        finish();
    }
}
