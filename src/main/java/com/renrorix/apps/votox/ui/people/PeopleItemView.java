/*
 * A people list row that shows one User's avatar, summary line, distance text and a message
 * button. Dependencies are injected when the view is built and child views are bound once
 * inflation finishes, so bindUser can run only after both steps. bindUser writes every field from
 * the User each time it is called, which lets a recycled row be reused without leftover content.
 */
package com.renrorix.apps.votox.ui.people;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.ProfileViews;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class PeopleItemView extends RelativeLayout {

    @Bind(R.id.people_item_profile)
    ImageView profileView;
    @Bind(R.id.people_item_user)
    TextView userText;
    @Bind(R.id.people_item_location)
    TextView locationText;
    @Bind(R.id.people_item_message)
    ImageButton messageButton;

    /**
     * Filled by the application component in the constructor; bindUser reads both.
     */
    @Inject
    SessionManager session;
    @Inject
    Picasso picasso;

    public PeopleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the two-argument constructor that layout inflation uses, so session
        // and picasso are set before any bind.
        VotoxApplication.from(context).getComponent().injectPeopleItemView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so binding cannot happen in the
        // constructor.
        ButterKnife.bind(this);
    }

    /**
     * Hides the message button on the row of the signed-in user and shows it on every other row.
     * Visibility is set in both branches, so a recycled row never keeps a stale state. The summary
     * and distance text both depend on the session.
     */
    public void bindUser(User user) {
        if (session.getUserId() == user.getId())
            messageButton.setVisibility(GONE);
        else
            messageButton.setVisibility(VISIBLE);

        ProfileViews.setGenderIcon(userText, user.getGender(), getResources());

        AvatarLoader.loadAvatar(profileView, picasso, user.getNickname(), user.getColor(),
                                user.getProfileUrl());

        ProfileViews.setProfileSummary(userText, user.getNickname(), user.getBirthday(),
                                       session, getResources());

        ProfileViews.setDistanceText(locationText, user.getLatitude(), user.getLongitude(),
                                     user.getAddress(), session, getResources());
    }
}
