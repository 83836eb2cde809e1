/*
 * Checked-change listener that remembers the adapter, row position and item it was made for. It
 * forwards every toggle, with the button and new state, to the adapter's onSwitchChanged.
 */
package com.renrorix.apps.votox.ui.profile;

import android.widget.CompoundButton;

/* package */ final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final UserProfileAdapter adapter;
    private final ProfileItem item;
    private final int position;

    private SwitchCheckListener(UserProfileAdapter adapter, int position, ProfileItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public static CompoundButton.OnCheckedChangeListener create(UserProfileAdapter adapter, int position, ProfileItem item) {
        return new SwitchCheckListener(adapter, position, item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Position and item are set at creation, so a view rebound to another row needs a new
        // listener.
        adapter.onSwitchChanged(position, item, buttonView, isChecked);
    }
}
