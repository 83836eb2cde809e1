/*
 * Callback contract the conversation list adapter uses to report taps and long presses on rows.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;

public interface ConversationItemListener {

  void onConversationClick(Conversation conversation, ConversationItemView view, int position);

  void onConversationLongClick(Conversation conversation, int position);
}
