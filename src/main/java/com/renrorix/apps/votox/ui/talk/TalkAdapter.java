/*
 * RecyclerView adapter over the talks of one TalkCategory. The category's RealmList is read once
 * in the constructor and kept, and every row is inflated from the same TalkCardView layout.
 * Holders read talks, listener and dataManager straight from this adapter to resolve clicks.
 * getFirstId and getLastId return the ids at the two ends of the list.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkCategory;

public class TalkAdapter extends RecyclerView.Adapter<TalkViewHolder> {
    final SessionManager dataManager;

    /**
     * Rows index this list directly, so a change to it shows up in the view only after a notify
     * call.
     */
    final io.realm.RealmList<Talk> talks;

    final TalkActionListener listener;

    public TalkAdapter(SessionManager dataManager, TalkCategory category, TalkActionListener listener) {
        this.dataManager = dataManager;
        this.talks = category.getTalks();
        this.listener = listener;
    }

    @Override
    public TalkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(TalkViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public TalkViewHolder createHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The cast assumes the root of talk_card_view is a TalkCardView; the view type argument is
        // ignored.
        TalkCardView itemView = (TalkCardView) inflater
                .inflate(R.layout.talk_card_view, viewGroup, false);
        TalkViewHolder viewHolder = new TalkViewHolder(this, itemView);
        return viewHolder;
    }

    public void bindHolder(TalkViewHolder holder, int position) {
        holder.bindTalk(position, talks.get(position));
    }

    @Override
    public int getItemCount() {
        return talks.size();
    }

    /**
     * The id argument is not used; any change refreshes the whole list.
     */
    public void onDataChanged(long id) {
        notifyDataSetChanged();
    }

    public Long getLastId() {
        // Returns null for an empty list instead of throwing; otherwise it returns the id of the
        // last talk, so with three talks it reads index 2.
        return talks.size() == 0 ? null : talks.get(talks.size() - 1).getId();
    }

    public Long getFirstId() {
        return talks.size() == 0 ? null : talks.get(0).getId();
    }
}
