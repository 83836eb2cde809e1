/*
 * Fills one trending hashtag row from a Hashtag model, after its two text views have been bound
 * once inflation ends.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * One row of the trending hashtags: "#NAME" and its votalk count.
 */
public class TrendingHashtagItemView extends LinearLayout {
    @Bind(R.id.text) TextView title;
    @Bind(R.id.description) TextView description;

    public TrendingHashtagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so binding here ensures title and
        // description are set before bind(Hashtag) is called.
        ButterKnife.bind(this);
    }

    public void bind(Hashtag hashtag) {
        // For a name "music" the title reads "#MUSIC"; toUpperCase follows the default locale.
        title.setText("#" + hashtag.name.toUpperCase());
        description.setText(hashtag.description());
    }
}
