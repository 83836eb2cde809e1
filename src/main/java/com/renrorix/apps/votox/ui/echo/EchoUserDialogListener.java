/*
 * Ties a dialog's button clicks to one User. The user is captured when create is called, and every
 * click passes that user, the dialog and the button index to EchoActivity.blockUser.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class EchoUserDialogListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private final User user;

    private EchoUserDialogListener(EchoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity, User user) {
        return new EchoUserDialogListener(activity, user);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.blockUser(user, dialog, which);
    }
}
