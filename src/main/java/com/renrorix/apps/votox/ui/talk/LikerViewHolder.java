/*
 * One liker row: bind draws the user and attaches a listener whose clicks reach the adapter's
 * listener through onUserClick.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import com.renrorix.apps.votox.data.model.json.LikedUser;

public final class LikerViewHolder extends BaseLikerViewHolder {

    private final LikerItemView itemView;

    public LikerViewHolder(LikedUserAdapter adapter, LikerItemView itemView) {
        super(adapter, itemView);
        this.itemView = itemView;
    }

    public void bind(LikedUser user) {
        itemView.bindUser(user);
        // A new listener is attached on each bind, so a recycled row reports the user it now
        // shows.
        itemView.setOnClickListener(LikerClickListener.create(this, user));
    }

    final void onUserClick(LikedUser user, View v) {
        adapter.listener.bind(itemView, user);
    }
}
