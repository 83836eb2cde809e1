package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.profile.ProfileSingleLineItemView;
import com.renrorix.apps.votox.ui.profile.ProfileSwitchItem;

/**
 * Profile row with a switch at its end, e.g. to block the user. The switch shows switchOn and can
 * be turned only while the item is switchable. Binding detaches the owner's listener first, so
 * showing a state is never taken for a toggle.
 */
public class ProfileSwitchSingleLineItemView extends ProfileSingleLineItemView {

    public SwitchCompat switchView;

    public ProfileSwitchSingleLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchView = (SwitchCompat) findViewById(R.id.profile_item_switch);
    }

    public void bindItem(ProfileSwitchItem item) {
        setItem(item);
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(item.switchOn);
        switchView.setEnabled(item.switchable);
    }
}
