/*
 * Row view for one search suggestion: after inflation it binds its two icons, title and
 * description, and bind fills them from an OptionItem.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.OptionItem;

public class SearchSuggestionItemView extends LinearLayout {
    @Bind(R.id.icon_start) ImageView startIcon;
    @Bind(R.id.icon_end) ImageView endIcon;
    @Bind(R.id.text) TextView title;
    @Bind(R.id.description) TextView description;

    public SearchSuggestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(OptionItem item) {
        // An icon is set only when its resource id is above 0; otherwise the view keeps whatever
        // image it already shows, which on a reused row can be the previous item's icon.
        if (item.startIconResId() > 0) {
            startIcon.setImageResource(item.startIconResId());
        }
        title.setText(item.title());
        description.setText(item.description());
        if (item.endIconResId() > 0) {
            endIcon.setImageResource(item.endIconResId());
        }
    }
}
