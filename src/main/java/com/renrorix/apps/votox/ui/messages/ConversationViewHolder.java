/*
 * Holds one ConversationItemView row and wires its click and long-click listeners when it is
 * constructed. On each event it looks up the conversation at the current adapter position and
 * reports it to the adapter's ConversationItemListener. Binding just forwards the conversation to
 * the row view.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import timber.log.Timber;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {

  private final ConversationItemView itemView;
  final ConversationListAdapter adapter;

  public ConversationViewHolder(ConversationListAdapter adapter, ConversationItemView itemView) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;

    itemView.setOnClickListener(
        ConversationItemClickListener.create(this, this.itemView));
    itemView.setOnLongClickListener(ConversationItemLongClickListener.create(this));
  }

  final void onItemClick(ConversationItemView itemView,
      View v) {
    // The position is read at click time, so it follows the adapter's current data rather than
    // the position at bind time.
    int position = getAdapterPosition(); // gets item position
    // NO_POSITION means the row is being removed or the data changed without a new layout, so the
    // click is dropped.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    // Both the log and the callback index adapter.conversations, so it must still be set and hold
    // this position.
    Timber.d("clicked position=%d conversation=%s", position,
        adapter.conversations.get(position)
            .getName());

    adapter.listener.onConversationClick(adapter.conversations.get(position), itemView, position);
  }

  boolean onItemLongClick(View v) {

    int position = getAdapterPosition(); // gets item position
    // Returning false leaves the long press unconsumed.
    if (position == RecyclerView.NO_POSITION) {
      return false;
    }

    Timber.d("longClicked position=%d conversation=%s", position,
        adapter.conversations.get(position)
            .getName());

    adapter.listener.onConversationLongClick(adapter.conversations.get(position), position);
    // True marks the long press as consumed.
    return true;
  }

  public void bind(Conversation conversation) {
    itemView.bindConversation(conversation);
  }
}
