/*
 * RecyclerView holder that wraps one PeopleItemView. On each bind it fills the view with a user
 * and installs new click listeners for the row and its message button. Both clicks end up at the
 * owning adapter's listener.
 */
package com.renrorix.apps.votox.ui.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.User;

public final class PeopleViewHolder extends RecyclerView.ViewHolder {
    final PeopleAdapter adapter;
    private final PeopleItemView peopleItemView;

    public PeopleViewHolder(PeopleAdapter adapter, PeopleItemView view) {
        super(view);
        this.adapter = adapter;
        peopleItemView = view;
    }

    public void bind(User user){
        peopleItemView.bindUser(user);

        // Listeners are replaced on every bind because a recycled row must report the user it now
        // shows, not the one held by an earlier listener.
        peopleItemView.setOnClickListener(ItemClickListener.create(this, user));
        peopleItemView.messageButton.setOnClickListener(MessageClickListener.create(this, user));
    }

    final void onItemClick(User user, View v) {
            // The adapter's listener receives the whole item view, not the view that was clicked.
            adapter.listener.onUserClick(peopleItemView, user);
    }

    final void onMessageClick(User user, View v) {
        adapter.listener.onUserProfileClick(peopleItemView, user);
    }
}
