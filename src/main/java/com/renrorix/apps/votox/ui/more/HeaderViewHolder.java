/*
 * Holds a header row whose only view is a TextView, kept as textView so the adapter can set the
 * title on bind without casting itemView.
 */
package com.renrorix.apps.votox.ui.more;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;
    final TextView textView;

    public HeaderViewHolder(SettingsAdapter adapter, TextView itemView) {
        super(itemView);
        this.adapter = adapter;
        textView = itemView;
    }
}
