/*
 * Activity that shows one dialog built by createDialog. A required dialog is made non-cancelable
 * and is shown again by onResume whenever it is not showing. An optional dialog is shown at once,
 * and dismissing it finishes the activity.
 */
package com.renrorix.apps.votox.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseDialogActivity extends AppCompatActivity {

    protected AlertDialog dialog;

    protected abstract AlertDialog createDialog();

    protected abstract boolean isDialogRequired();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = createDialog();

        if (isDialogRequired()) {
            dialog.setCancelable(false);
        } else {
            dialog.show();
            dialog.setOnDismissListener(DialogDismissListener.create(this));
        }
    }

    /**
     * Reached only for the optional dialog, through DialogDismissListener.
     */
    void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    protected void onResume() {
        super.onResume();
        if (isDialogRequired() && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
