/*
 * Shows the users who liked a Talk in a RecyclerView. The list can be set directly through
 * setUsers, or by subscribing the adapter to an observable of user lists, because call forwards
 * each emitted list to setUsers. Each new list replaces the old one and triggers a full redraw.
 * Each view holder is built from the talk_liker_item_view layout and receives this adapter.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.LikedUser;

import java.util.ArrayList;
import java.util.List;

public class LikedUserAdapter extends RecyclerView.Adapter<BaseLikerViewHolder> implements rx.functions.Action1<List<LikedUser>> {

    private List<LikedUser> likedUsers = new ArrayList<>();
    final LikerItemBinder listener;

    public LikedUserAdapter(LikerItemBinder listener) {
        this.listener = listener;
    }

    /**
     * Inflates the same layout and builds the same LikerViewHolder whatever viewType is, so the
     * two types from getItemViewType get identical holders.
     */
    public BaseLikerViewHolder createLikerViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        LikerItemView itemView =
                (LikerItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.talk_liker_item_view, parent, false);
        return new LikerViewHolder(this, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives position 0 type 1 and every other row type 0, for example positions 0, 1, 2 give
        // 1, 0, 0.
        return position == 0 ? 1 : 0;
    }

    /**
     * The cast requires every holder to come from createLikerViewHolder.
     */
    public void bindLikerViewHolder(BaseLikerViewHolder holder, int position) {
        ((LikerViewHolder) holder).bind(likedUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return likedUsers.size();
    }

    @Override
    public BaseLikerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createLikerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseLikerViewHolder holder, int position) {
        this.bindLikerViewHolder(holder, position);
    }

    /**
     * Stores the given list reference, not a copy, and redraws every row. users must be non-null,
     * because getItemCount and the log line both read it.
     */
    public void setUsers(List<LikedUser> users) {
        this.likedUsers = users;
        notifyDataSetChanged();
        timber.log.Timber.d("users=%s", users.toString());
    }

    @Override
    public void call(List<LikedUser> likedUserList) {
        this.setUsers(likedUserList);
    }
}
