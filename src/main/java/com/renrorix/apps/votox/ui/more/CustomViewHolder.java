/*
 * Holds a view that the adapter never binds data to, and keeps a reference back to the owning
 * SettingsAdapter.
 */
package com.renrorix.apps.votox.ui.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class CustomViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;

    public CustomViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
