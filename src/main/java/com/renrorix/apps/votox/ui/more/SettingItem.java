/*
 * Describes one settings row by a string resource id and an enabled flag; the one-argument
 * constructor produces an enabled item.
 */
package com.renrorix.apps.votox.ui.more;

public class SettingItem {

    public final int titleRes;
    /**
     * Unlike titleRes, this flag can be changed after construction.
     */
    public boolean enabled = true;

    public SettingItem(int titleRes, boolean enabled) {
        this.titleRes = titleRes;
        this.enabled = enabled;
    }

    public SettingItem(int titleRes) {
        this(titleRes, true);
    }

    @Override
    public String toString() {
        return "SettingItem{" +
                "titleRes=" + titleRes +
                ", enabled=" + enabled +
                '}';
    }
}
