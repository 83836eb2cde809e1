/*
 * Row view for one user who liked a talk. It receives an image loader and transform by injection
 * in its constructor, binds its child views once inflation finishes, and bindUser fills the
 * avatar, nickname and a relative time of the like.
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
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.json.LikedUser;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class LikerItemView extends RelativeLayout {

  @Inject BorderedCircleTransform avatarTransform;
  @Inject Picasso imageLoader;

  @Bind(R.id.liker_profile) ImageView profileView;
  @Bind(R.id.liker_name) TextView nameText;
  @Bind(R.id.liker_timestamp) TextView timestampText;

  /**
   * Only this (Context, AttributeSet) constructor exists, so the view is made by layout inflation.
   */
  public LikerItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    VotoxApplication.from(context).getComponent().injectLikerItemView(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The child views exist only once inflation has finished, so fields are bound here rather than
    // in the constructor.
    ButterKnife.bind(this);
  }

  /**
   * Needs onFinishInflate to have run, or the bound views are still null.
   */
  public void bindUser(LikedUser user) {
    AvatarLoader.loadAvatar(profileView, imageLoader, user.nickname, user.color, user.profileUrl);
    nameText.setText(user.nickname);
    ProfileViews.setRelativeDateTime(timestampText, user.liked);
  }
}
