/*
 * Forwards a dialog button press, with the dialog and the index of the pressed button, to
 * onWelcomePostClick on the captured fragment.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final TalkFragment fragment;

    private DialogConfirmListener(TalkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on each call, bound to the given fragment.
     */
    public static DialogInterface.OnClickListener create(TalkFragment fragment) {
        return new DialogConfirmListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onWelcomePostClick(dialog, which);
    }
}
