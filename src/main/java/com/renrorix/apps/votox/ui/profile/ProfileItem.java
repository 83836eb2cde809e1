/*
 * Mutable data for one profile list row: icon resource, title, optional detail text, an arrow
 * flag, and an update state that starts as IDLE.
 */
package com.renrorix.apps.votox.ui.profile;

public class ProfileItem {
    public String title;
    public boolean showArrow;
    public int iconRes;
    public String detail;
    public ProfileItemState state = ProfileItemState.IDLE;

    public ProfileItem(int iconRes, String title, boolean showArrow) {
        this.iconRes = iconRes;
        this.title = title;
        this.showArrow = showArrow;
    }

    /**
     * This constructor leaves showArrow false; the other two leave detail null.
     */
    public ProfileItem(int iconRes, String title, String detail) {
        this.iconRes = iconRes;
        this.title = title;
        this.detail = detail;
    }

    public ProfileItem(int iconRes, String title) {
        this(iconRes, title, false);
    }
}
