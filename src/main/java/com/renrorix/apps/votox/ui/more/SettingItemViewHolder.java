/*
 * Binds one text or switch settings row and turns row clicks and switch toggles into
 * SettingItemListener calls. A click on the row flips the SwitchSettingItem's checked flag and
 * reports onItemClick, while a direct toggle of the switch reports onSwitchItemClick through
 * onCheckedChanged. Both paths read the item from adapter.items at getLayoutPosition(), so at
 * switch positions the array must hold SwitchSettingItem instances or the casts throw
 * ClassCastException.
 */
package com.renrorix.apps.votox.ui.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.renrorix.apps.votox.ui.widget.SettingItemView;
import com.renrorix.apps.votox.ui.widget.SettingSwitchItemView;

final class SettingItemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    final SettingsAdapter adapter;
    final SettingItemView settingItemView;

    public SettingItemViewHolder(SettingsAdapter adapter, SettingItemView itemView) {
        super(itemView);
        this.adapter = adapter;
        settingItemView = itemView;
        settingItemView.setOnClickListener(SettingItemClickListener.create(this, itemView));
    }

    final void onItemClick(SettingItemView itemView, View v) {
        // The layout position indexes adapter.items directly, so the array order must match the
        // order of rows on screen.
        final int position = getLayoutPosition();
        // Toggle switch items with the checked listener detached, so the change
        // is reported only once, through onItemClick below
        if (itemView instanceof SettingSwitchItemView) {
            ((SettingSwitchItemView) itemView).settingSwitch.setOnCheckedChangeListener(null);

            final SettingSwitchItemView switchSettingItemView = (SettingSwitchItemView) itemView;

            final SwitchSettingItem switchSettingItem = (SwitchSettingItem) adapter.items[position];
            switchSettingItem.checked = !switchSettingItem.checked;

            switchSettingItemView.settingSwitch.setOnCheckedChangeListener(null);
            switchSettingItemView.settingSwitch.setChecked(switchSettingItem.checked);
            // The holder is reattached after setChecked so that later direct toggles of the switch
            // reach onCheckedChanged again.
            switchSettingItemView.settingSwitch.setOnCheckedChangeListener(this);
        }
        adapter.listener.onItemClick(adapter.items[position], position);
    }

    public void bind(SettingItem item) {
        settingItemView.bindItem(item);
        // The checked listener is attached only after bindItem has filled the view, and only for
        // switch rows.
        if (settingItemView instanceof SettingSwitchItemView) {
            ((SettingSwitchItemView) settingItemView).settingSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int position = getLayoutPosition();
        ((SwitchSettingItem) adapter.items[position]).checked = isChecked;
        adapter.listener.onSwitchItemClick((SwitchSettingItem) adapter.items[position], position);
    }
}
