/*
 * Holds one suggestion row and routes its clicks back through the owning SuggestionAdapter. On a
 * click it looks up the item at the row's layout position in whichever list the adapter currently
 * shows, then passes that item to the adapter's listener. Binding is delegated to the row view,
 * and users are drawn with the adapter's Picasso instance.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import timber.log.Timber;

public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    final SuggestionAdapter adapter;

    private final SuggestionTagItemView itemView;

    public SuggestionViewHolder(SuggestionAdapter adapter, SuggestionTagItemView itemView) {
        super(itemView);

        this.itemView = itemView;
        this.adapter = adapter;

        this.itemView.setOnClickListener(SuggestionClickListener.create(this));
    }

    void onItemClicked(View view) {
        // getLayoutPosition returns -1 (NO_POSITION) when the row has no position. The range
        // checks below skip that case, and also positions beyond the end of a list that was
        // replaced since binding.
        final int position = getLayoutPosition();

        // Any exception from the listener is logged through Timber and not rethrown, so a failing
        // callback does not escape the click handler.
        try {
            if (adapter.isShowingUsers()) {
                if (position >= 0 && position < adapter.users.size()) {
                    adapter.listener.onUserClicked(adapter.users.get(position));
                }
            } else {
                if (position >= 0 && position < adapter.hashtags.size()) {
                    adapter.listener.onHashtagClicked(adapter.hashtags.get(position));
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Suggestion click handling failed");
        }
    }

    public void bindUser(User user) {
        itemView.bindUser(user, adapter.picasso);
    }

    public void bindHashtag(Hashtag hashtag) {
        itemView.bindHashtag(hashtag);
    }
}
