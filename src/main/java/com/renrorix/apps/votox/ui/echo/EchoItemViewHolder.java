/*
 * Holds one conversation row of the echo list and turns its clicks into listener calls. The
 * constructor installs click and long-click listeners that call back into this holder. The holder
 * then looks up the row's conversation in the adapter's conversations and passes it, with the
 * position, to the adapter's listener. bind hands the adapter's shared bus and a conversation to
 * the row view.
 */
package com.renrorix.apps.votox.ui.echo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;

public final class EchoItemViewHolder extends RecyclerView.ViewHolder {

    final EchoListAdapter adapter;

    private final EchoItemView echoItemView;

    public EchoItemViewHolder(EchoListAdapter adapter, EchoItemView itemView) {
        super(itemView);
        this.adapter = adapter;
        this.echoItemView = itemView;
        echoItemView.setOnClickListener(EchoItemClickAction.create(this));
        echoItemView.setOnLongClickListener(EchoItemLongClickAction.create(this));
    }

    final void onItemClick(View v) {
        // The position is read when the click happens, so it matches the row's current place in
        // the adapter's data.
        int position = getAdapterPosition();
        // NO_POSITION means the row is not currently tied to an adapter item, so the click is
        // dropped instead of being used as a list index.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.listener.onItemClick(adapter.conversations.get(position), position);
    }

    boolean onItemLongClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        adapter.listener.onItemLongClick(adapter.conversations.get(position), position);
        return true;
    }

    public void bind(Conversation conversation) {
        echoItemView.bindConversation(adapter.bus, conversation);
    }
}
