/*
 * Dialog button listener that carries a talk id and a list position. Each click calls the
 * fragment's deleteTalk with both values plus the dialog and the pressed button id, and deleteTalk
 * decides what each button does.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.DialogInterface;

final class TalkOptionClickListener implements DialogInterface.OnClickListener {

    private final TalkListFragment fragment;
    private final long talkId;
    private final int position;

    private TalkOptionClickListener(TalkListFragment fragment, long talkId, int position) {
        this.fragment = fragment;
        this.talkId = talkId;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(TalkListFragment fragment, long talkId, int position) {
        return new TalkOptionClickListener(fragment, talkId, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteTalk(talkId, position, dialog, which);
    }
}
