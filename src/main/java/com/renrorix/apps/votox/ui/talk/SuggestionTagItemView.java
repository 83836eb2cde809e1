/*
 * Renders one suggestion row, either a user with an avatar or a hashtag without an image, into
 * views that ButterKnife binds once inflation finishes.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.AvatarLoader;

public class SuggestionTagItemView extends RelativeLayout {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title)
    TextView titleText;
    @Bind(R.id.description)
    TextView descriptionText;

    public SuggestionTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation, so the views are bound here; bindUser and
     * bindHashtag must not run before this.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindUser(User user, com.squareup.picasso.Picasso imageLoader) {
        titleText.setText(user.getNickname());
        descriptionText.setText("@" + user.getUsername());
        // Both bind methods set the image's visibility, so whichever ran last decides it.
        image.setVisibility(VISIBLE);
        AvatarLoader.loadAvatar(image, imageLoader, user.getNickname(), user.getColor(), user.getProfileUrl());
    }

    public void bindHashtag(Hashtag hashtag) {
        // Prefixes the upper-cased name with '#', so the name 'food' shows as '#FOOD'.
        titleText.setText("#" + hashtag.name.toUpperCase());
        descriptionText.setText(hashtag.description());
        image.setVisibility(GONE);
    }
}
