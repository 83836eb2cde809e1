/*
 * Callback for settings rows: one method for switch toggles and one for row clicks, each given the
 * adapter position.
 */
package com.renrorix.apps.votox.ui.more;

public interface SettingItemListener {

    void onSwitchItemClick(SwitchSettingItem item, int position);

    void onItemClick(SettingItem item, int position);
}
