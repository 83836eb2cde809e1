/*
 * Forwards a dialog button press, with the dialog and the index of the pressed button, to
 * onWelcomeGotItClick on the captured fragment.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    private final TalkFragment fragment;

    private DialogCancelListener(TalkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on each call, bound to the given fragment.
     */
    public static DialogInterface.OnClickListener create(TalkFragment fragment) {
        return new DialogCancelListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onWelcomeGotItClick(dialog, which);
    }
}
