package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.more.SettingItem;

/**
 * One row of the settings list: the item's title, greyed out and not clickable while the item is
 * disabled. Subclasses add what the row holds beside the title.
 */
public abstract class SettingItemView extends RelativeLayout {

    TextView titleView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.setting_item_title);
    }

    public void bindItem(SettingItem item) {
        titleView.setText(item.titleRes);
        setEnabled(item.enabled);
        titleView.setEnabled(item.enabled);
    }
}
