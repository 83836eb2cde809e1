/*
 * Setting row that carries a mutable text value next to its title; when enabled is omitted, the
 * item is enabled, as with SettingItem.
 */
package com.renrorix.apps.votox.ui.more;

public class TextSettingItem extends SettingItem {

    public String text;

    public TextSettingItem(int titleRes, String text) {
        super(titleRes);
        this.text = text;
    }

    public TextSettingItem(int titleRes, boolean enabled, String text) {
        super(titleRes, enabled);
        this.text = text;
    }
}
