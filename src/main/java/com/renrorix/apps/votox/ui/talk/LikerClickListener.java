/*
 * Click listener bound to one LikerViewHolder and one LikedUser that forwards each click, with the
 * clicked view, to that holder's onUserClick.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import com.renrorix.apps.votox.data.model.json.LikedUser;

final class LikerClickListener implements View.OnClickListener {

    private final LikerViewHolder holder;
    private final LikedUser user;

    private LikerClickListener(LikerViewHolder holder, LikedUser user) {
        this.holder = holder;
        this.user = user;
    }

    /**
     * Static factory that keeps the constructor private and returns the listener typed as a plain
     * View.OnClickListener.
     */
    public static View.OnClickListener create(LikerViewHolder holder, LikedUser user) {
        return new LikerClickListener(holder, user);
    }

    @Override
    public void onClick(View v) {
        holder.onUserClick(user, v);
    }
}
