/*
 * Backs a RecyclerView of people ranking rows. Each row is inflated from one layout into a
 * RankingPeopleItemView and filled by its view holder, and the holder is given this adapter, whose
 * listener field is package-visible.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.ArrayList;
import java.util.List;

public class RankingPeopleAdapter extends RecyclerView.Adapter<RankingPeopleViewHolder> {

    final RankingPeopleActionListener listener;

    /**
     * Starts empty, so getItemCount is 0 before the first setItems call.
     */
    private List<RankingRow<User>> items = new ArrayList<>();

    public RankingPeopleAdapter(RankingPeopleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RankingPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // The cast needs the layout's root view to be a RankingPeopleItemView; any other root type
        // throws ClassCastException here.
        RankingPeopleItemView itemView = (RankingPeopleItemView) layoutInflater
                .inflate(R.layout.ranking_people_item_view, parent, false);

        return new RankingPeopleViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RankingPeopleViewHolder holder, int position) {
        RankingRow<User> item = items.get(position);
        holder.bind(item);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RankingRow<User>> items) {
        // The caller's list is kept, not copied, so its later changes show on the next bind;
        // notifyDataSetChanged redraws every row, and a null list would fail in getItemCount.
        this.items = items;
        notifyDataSetChanged();
    }

}
