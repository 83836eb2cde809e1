/*
 * Dialog button listener tied to one talk and its card view. Each click passes the talk, the view,
 * the dialog and the pressed button id to the fragment's onSpeakerDialogConfirmed, which chooses
 * what happens for each button.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkDialogClickListener implements DialogInterface.OnClickListener {

    private final TalkListFragment fragment;
    private final Talk talk;
    private final TalkCardView view;

    private TalkDialogClickListener(TalkListFragment fragment, Talk talk, TalkCardView view) {
        this.fragment = fragment;
        this.talk = talk;
        this.view = view;
    }

    public static DialogInterface.OnClickListener create(TalkListFragment fragment, Talk talk, TalkCardView view) {
        return new TalkDialogClickListener(fragment, talk, view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onSpeakerDialogConfirmed(talk, view, dialog, which);
    }
}
