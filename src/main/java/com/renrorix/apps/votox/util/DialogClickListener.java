/*
 * Forwards a dialog click to NotificationHelper.handleDialogClick, passing the context captured at
 * create, the clicked dialog and the index Android supplies.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    private DialogClickListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        return new DialogClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NotificationHelper.handleDialogClick(context, dialogInterface, i);
    }
}
