package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the dialog and the button value to the fragment's
 * markAllRead.
 */
final class ConversationDialogOkListener implements DialogInterface.OnClickListener {
    private final ConversationListFragment fragment;

    private ConversationDialogOkListener(final ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(final ConversationListFragment fragment) {
        return new ConversationDialogOkListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int action) {
        fragment.markAllRead(dialogInterface, action);
    }
}
