/*
 * RecyclerView adapter that shows either a user list or a hashtag list, never both at once. mode
 * selects which list getItemCount and bindHolder read. setUsers and setHashtags each switch mode,
 * swap in the new list and refresh the view. Each row is a SuggestionTagItemView wrapped in a
 * SuggestionViewHolder, which reads picasso, listener and the lists back from this adapter.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.Collections;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionViewHolder> {
    final com.squareup.picasso.Picasso picasso;

    final SuggestionListener listener;

    /**
     * Both lists start empty, so the item count is zero until a set call. They are package-visible
     * because SuggestionViewHolder reads them directly to resolve clicks.
     */
    List<User> users = Collections.emptyList();

    List<Hashtag> hashtags = Collections.emptyList();

    /**
     * 0 means users are shown and 1 means hashtags; isShowingUsers treats every value other than 0
     * as hashtags.
     */
    private int mode = 0;

    public SuggestionAdapter(com.squareup.picasso.Picasso picasso, SuggestionListener listener) {
        this.picasso = picasso;
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SuggestionViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The cast assumes the layout's root is a SuggestionTagItemView. viewType is ignored
        // because every row uses this one layout.
        SuggestionTagItemView itemView = (SuggestionTagItemView) inflater.inflate(
                R.layout.suggestion_tag_item_view, parent, false);
        SuggestionViewHolder viewHolder = new SuggestionViewHolder(this, itemView);
        return viewHolder;
    }

    public void bindHolder(SuggestionViewHolder holder, int position) {
        // The index is read from the list that mode selects, which is the same list getItemCount
        // sizes, so position stays within the list currently shown.
        if (isShowingUsers()) {
            User user = users.get(position);
            holder.bindUser(user);
        } else {
            Hashtag hashtag = hashtags.get(position);
            holder.bindHashtag(hashtag);
        }
    }

    @Override
    public int getItemCount() {
        return isShowingUsers() ? users.size() : hashtags.size();
    }

    final boolean isShowingUsers() {
        return mode == 0;
    }

    public void setUsers(List<User> users) {
        mode = 0;
        // The list is kept as given, without a copy or a null check.
        this.users = users;
        notifyDataSetChanged();
    }

    public void setHashtags(List<Hashtag> hashtags) {
        mode = 1;
        this.hashtags = hashtags;
        notifyDataSetChanged();
    }

    public void clear() {
        // clear empties both lists but leaves mode unchanged, so the adapter keeps its last kind
        // and reports zero items until the next set call.
        hashtags = Collections.emptyList();
        users = Collections.emptyList();
        notifyDataSetChanged();
    }
}
