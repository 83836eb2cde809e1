/*
 * Base RecyclerView holder for message rows that keeps the adapter that created it, so subclasses
 * can reach the adapter's data.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    final MessageListAdapter adapter;

    public BaseMessageViewHolder(final MessageListAdapter a, final View v) {
        super(v);
        this.adapter = a;
    }
}
