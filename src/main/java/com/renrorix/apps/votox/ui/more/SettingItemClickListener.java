/*
 * Forwards a click on a setting row to its view holder, passing both the row view captured at
 * creation and the view that received the click.
 */
package com.renrorix.apps.votox.ui.more;

import android.view.View;

import com.renrorix.apps.votox.ui.widget.SettingItemView;

final class SettingItemClickListener implements View.OnClickListener {

    private final SettingItemViewHolder holder;
    private final SettingItemView itemView;

    private SettingItemClickListener(SettingItemViewHolder holder, SettingItemView itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static View.OnClickListener create(SettingItemViewHolder holder, SettingItemView itemView) {
        return new SettingItemClickListener(holder, itemView);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(itemView, v);
    }

}
