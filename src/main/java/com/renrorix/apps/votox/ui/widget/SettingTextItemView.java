/*
 * Settings row whose bindItem adds the item's text below the title that the parent class binds,
 * and disables that text along with the row.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.more.SettingItem;
import com.renrorix.apps.votox.ui.more.TextSettingItem;

/**
 * Settings row with the item's current value under its title, e.g. the chosen ringtone.
 */
public class SettingTextItemView extends SettingItemView {

    TextView textView;

    public SettingTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after the parent finds the title, once inflation has created the children.
        textView = (TextView) findViewById(R.id.setting_item_text);
    }

    @Override
    public void bindItem(SettingItem item) {
        super.bindItem(item);
        // The cast requires a TextSettingItem; any other SettingItem throws a ClassCastException
        // here.
        textView.setText(((TextSettingItem) item).text);
        // Matches the title, so the whole row greys out together when the item is disabled.
        textView.setEnabled(item.enabled);
    }
}
