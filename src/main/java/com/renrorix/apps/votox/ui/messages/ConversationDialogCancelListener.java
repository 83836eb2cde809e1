/*
 * Dialog button listener that passes the dialog and the clicked button value to the fragment's
 * deleteAllConversations, which decides what that button value means.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

final class ConversationDialogCancelListener implements DialogInterface.OnClickListener {
    private final ConversationListFragment fragment;

    private ConversationDialogCancelListener(final ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the plain listener interface, so callers depend only on
     * DialogInterface.OnClickListener.
     */
    public static DialogInterface.OnClickListener create(final ConversationListFragment fragment) {
        return new ConversationDialogCancelListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int action) {
        fragment.deleteAllConversations(dialogInterface, action);
    }
}
