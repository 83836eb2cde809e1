/*
 * Forwards a dialog button press, with the dialog and the button index, to the static
 * TalkComposeView.onDeleteConfirmed together with the captured view.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final TalkComposeView view;

    private DialogClickListener(TalkComposeView view) {
        this.view = view;
    }

    /**
     * Returns a new listener on each call, bound to the given view.
     */
    public static DialogInterface.OnClickListener create(TalkComposeView view) {
        return new DialogClickListener(view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TalkComposeView.onDeleteConfirmed(this.view, dialog, which);
    }
}
