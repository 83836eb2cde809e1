package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.more.SettingItem;
import com.renrorix.apps.votox.ui.more.SwitchSettingItem;

/**
 * Settings row with a switch that shows the item's checked state. The row's owner listens to the
 * switch; binding detaches that listener first, so showing a state is never taken for a toggle.
 */
public class SettingSwitchItemView extends SettingItemView {

    public SwitchCompat settingSwitch;

    public SettingSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        settingSwitch = (SwitchCompat) findViewById(R.id.setting_item_switch);
    }

    @Override
    public void bindItem(SettingItem item) {
        super.bindItem(item);
        settingSwitch.setOnCheckedChangeListener(null);
        settingSwitch.setChecked(((SwitchSettingItem) item).checked);
        settingSwitch.setEnabled(item.enabled);
    }
}
