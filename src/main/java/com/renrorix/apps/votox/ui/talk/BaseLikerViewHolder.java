/*
 * Base view holder for the liker list that keeps the owning LikedUserAdapter so subclasses can
 * reach the adapter's listener.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseLikerViewHolder extends RecyclerView.ViewHolder {

    final LikedUserAdapter adapter;

    public BaseLikerViewHolder(LikedUserAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
