/*
 * Profile row with a toggle: switchOn holds its position and switchable whether it may change. The
 * three-argument constructor makes it switchable, and the arrow stays hidden.
 */
package com.renrorix.apps.votox.ui.profile;

public class ProfileSwitchItem extends ProfileItem {
    public boolean switchable;
    public boolean switchOn;

    public ProfileSwitchItem(int iconRes, String title, boolean switchOn) {
        this(iconRes, title, true, switchOn);
    }

    public ProfileSwitchItem(int iconRes, String title, boolean switchable, boolean switchOn) {
        super(iconRes, title);
        this.switchable = switchable;
        this.switchOn = switchOn;
    }
}
