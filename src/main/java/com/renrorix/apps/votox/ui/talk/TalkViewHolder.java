/*
 * Holds one talk card and turns clicks on its parts into TalkActionListener calls. The constructor
 * wires the card, the like button, the player image, the comment and message buttons and the long
 * press to small listener objects that call back into this holder. Each handler reads the current
 * layout position, looks up the talk in the adapter's list and calls the adapter's listener.
 * bindTalk only redraws the card.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

public final class TalkViewHolder extends RecyclerView.ViewHolder {
    final TalkAdapter adapter;

    private final TalkCardView cardView;

    public TalkViewHolder(TalkAdapter adapter, TalkCardView cardView) {
        super(cardView);
        this.adapter = adapter;
        this.cardView = cardView;

        // Listeners are set once per holder, not on each bind, so they find the talk from the
        // position at click time instead of keeping a reference to one talk.
        cardView.setOnClickListener(TalkCardClickListener.create(this, cardView));
        cardView.likeButton.setOnClickListener(TalkLikeClickListener.create(this, cardView));
        cardView.playerImageView.setOnClickListener(TalkPlayerClickListener.create(this, cardView));
        cardView.commentButton.setOnClickListener(TalkClickListener.create(this));
        cardView.messageButton.setOnClickListener(TalkMessageClickListener.create(this, cardView));
        cardView.setOnLongClickListener(TalkCardLongClickListener.create(this, cardView));
    }

    final void onCardClicked(TalkCardView cardView, View view) {
        // The position is -1 (NO_POSITION) while the row has no adapter position; such clicks are
        // dropped.
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter.listener.onCardClicked(adapter.talks.get(position), cardView, position);
        }
    }

    final void onLikeClicked(TalkCardView cardView, View view) {
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter.listener.onLikeClicked(adapter.talks.get(position), cardView);
        }
    }

    final void onPlayerClicked(TalkCardView cardView, View view) {
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter.listener.onPlayerClicked(adapter.talks.get(position), cardView);
        }
    }

    final void onCommentClicked(View view) {
        int position = getLayoutPosition();

        if (position >= 0) {
            adapter.listener.onCommentClicked(adapter.talks.get(position));
        }
    }

    final void onMessageClicked(TalkCardView cardView, View view) {
        int position = getLayoutPosition();
        // When the user is logged out, the session is never read and every click goes to
        // onMessageClicked.
        if (position >= 0) {
            // the logged-in user's own talk gets a separate callback
            if (!adapter.dataManager.isLoggedOut() && adapter.talks.get(position).getUserId() == adapter.dataManager
                    .getSession().userId) {
                adapter.listener.onOwnTalkClicked(adapter.talks.get(position), position);
            } else {
                adapter.listener.onMessageClicked(adapter.talks.get(position), cardView);
            }
        }
    }

    /**
     * Returns true even when the position is invalid, so the long press is always consumed and no
     * click follows it.
     */
    boolean onLongClicked(TalkCardView cardView, View view) {
        int position = getLayoutPosition();
        if (position >= 0) {
            adapter.listener.onLongClicked(adapter.talks.get(position), cardView, position);
        }
        return true;
    }

    /**
     * position is not used here; the card only receives the talk.
     */
    public void bindTalk(int position, Talk talk) {
        cardView.bindTalk(talk);
    }
}
