package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;

/**
 * Dialog button listener that hands the conversation and its list position to the fragment's
 * deleteConversation. The dialog and the button value go along as well.
 */
final class ConversationDeleteClickListener implements DialogInterface.OnClickListener {
    private final ConversationListFragment fragment;
    private final Conversation conversation;
    private final int position;

    private ConversationDeleteClickListener(final ConversationListFragment fragment, final Conversation conversation, final int position) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(final ConversationListFragment fragment, final Conversation conversation, final int position) {
        return new ConversationDeleteClickListener(fragment, conversation, position);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int action) {
        fragment.deleteConversation(conversation, position, dialogInterface, action);
    }
}
