/*
 * Dialog button listener that forwards the captured talk, the dialog and the pressed button id to
 * the static TalkListFragment.blockUser. That method decides what each button does.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkConfirmClickListener implements DialogInterface.OnClickListener {

    private final Talk talk;

    private TalkConfirmClickListener(Talk talk) {
        this.talk = talk;
    }

    public static DialogInterface.OnClickListener create(Talk talk) {
        return new TalkConfirmClickListener(talk);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TalkListFragment.blockUser(talk, dialog, which);
    }
}
