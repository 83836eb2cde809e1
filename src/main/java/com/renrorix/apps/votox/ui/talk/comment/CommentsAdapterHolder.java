/*
 * Plain RecyclerView holder for non-comment rows. It holds only the item view and a reference to
 * its adapter.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class CommentsAdapterHolder extends RecyclerView.ViewHolder {

    final CommentAdapter adapter;

    public CommentsAdapterHolder(CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
