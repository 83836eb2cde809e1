/*
 * Holder for system messages, which bypass the bubble path: binding only hands the message to the
 * system view, with no avatar, sender or time flags.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

public final class MessageSystemViewHolder extends BaseMessageViewHolder {
    final MessageSystemView systemView;
    final MessageListAdapter adapter3;

    public MessageSystemViewHolder(final MessageListAdapter a, final MessageSystemView view) {
        super(a, view);
        adapter3 = a;
        systemView = view;
    }

    public void bind(final Message message) {
        systemView.bindMessage(message);
    }
}
