/*
 * Profile row that adds an action text to the base item; the three-argument constructor leaves the
 * arrow hidden.
 */
package com.renrorix.apps.votox.ui.profile;

public class ProfileLinkItem extends ProfileItem {
    public String actionText;

    public ProfileLinkItem(int iconRes, String title, String actionText) {
        this(iconRes, title, actionText, false);
    }

    public ProfileLinkItem(int iconRes, String title, String actionText, boolean showArrow) {
        super(iconRes, title, showArrow);
        this.actionText = actionText;
    }
}
