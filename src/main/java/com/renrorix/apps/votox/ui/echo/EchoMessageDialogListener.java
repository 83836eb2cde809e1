/*
 * Binds a dialog's button clicks to one message. The message and its position are captured when
 * the dialog listener is created, and each click passes them, with the dialog and button index, to
 * EchoActivity.onResendConfirmed.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

final class EchoMessageDialogListener implements DialogInterface.OnClickListener {

    private final EchoActivity activity;

    private final Message message;

    /**
     * This is the position at creation time; it is not updated if the list changes while the
     * dialog is open.
     */
    private final int position;

    private EchoMessageDialogListener(EchoActivity activity, Message message, int position) {
        this.activity = activity;
        this.message = message;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(EchoActivity activity,
                                                         Message message,
                                                         int position) {
        return new EchoMessageDialogListener(activity, message, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onResendConfirmed(message, position, dialog, which);
    }
}
