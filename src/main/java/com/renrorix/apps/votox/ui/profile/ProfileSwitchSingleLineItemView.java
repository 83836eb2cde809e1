/*
 * Shows a profile row whose trailing switch mirrors a ProfileSwitchItem: the base row is filled by
 * setItem, and the switch takes the item's on and enabled flags.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

/**
 * A single-line row with a switch at its end (the block row of a user's profile).
 */
public class ProfileSwitchSingleLineItemView extends ProfileSingleLineItemView {

    @Bind(R.id.profile_item_switch)
    CompoundButton switchView;

    public ProfileSwitchSingleLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for inflation because the switch does not exist before it, and bindItem
        // would then hit a null switchView.
        ButterKnife.bind(this);
    }

    public void bindItem(ProfileSwitchItem item) {
        setItem(item);
        switchView.setChecked(item.switchOn);
        switchView.setEnabled(item.switchable);
    }
}
