/*
 * Dialog click callback that holds one conversation and its list position. It passes both to
 * EchoListFragment.removeConversation on each click, along with the dialog and the clicked button
 * index.
 */
package com.renrorix.apps.votox.ui.echo;

import android.content.DialogInterface;

final class ConversationClickListener implements DialogInterface.OnClickListener {

    private final EchoListFragment fragment;
    private final com.renrorix.apps.votox.data.model.realm.persist.Conversation conversation;
    private final int position;

    private ConversationClickListener(EchoListFragment fragment, com.renrorix.apps.votox.data.model.realm.persist.Conversation conversation, int position) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.position = position;
    }

    /**
     * The constructor is private, so instances come only from here; the conversation and position
     * are fixed when the listener is built.
     */
    public static DialogInterface.OnClickListener create(EchoListFragment fragment, com.renrorix.apps.votox.data.model.realm.persist.Conversation conversation, int position) {
        return new ConversationClickListener(fragment, conversation, position);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.removeConversation(conversation, position, dialogInterface, i);
    }
}
