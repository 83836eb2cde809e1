/*
 * Setting row with an on/off state; checked is mutable because SettingItemViewHolder flips or sets
 * it when the user toggles the row.
 */
package com.renrorix.apps.votox.ui.more;

public class SwitchSettingItem extends SettingItem {

    public boolean checked;

    public SwitchSettingItem(int titleRes, boolean checked) {
        super(titleRes);
        this.checked = checked;
    }

    public SwitchSettingItem(int titleRes, boolean enabled, boolean checked) {
        super(titleRes, enabled);
        this.checked = checked;
    }
}
