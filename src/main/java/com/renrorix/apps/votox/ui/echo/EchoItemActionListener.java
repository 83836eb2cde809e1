/*
 * Receives row clicks and long clicks from EchoItemViewHolder, with the row's conversation and
 * adapter position.
 */
package com.renrorix.apps.votox.ui.echo;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;

public interface EchoItemActionListener {

    void onItemClick(Conversation conversation, int position);

    void onItemLongClick(Conversation conversation, int position);
}
