/*
 * Renders one ranking row for a user: the rank number with a top-three background, the name with a
 * gender icon and profile summary, the avatar, the hearts value and the rank change. Services come
 * from injection in the constructor and the child views from ButterKnife in onFinishInflate, so
 * bindRow works only on a row inflated from XML. The message button is hidden on the session
 * user's own row.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class RankingPeopleItemView extends RelativeLayout {

  @Inject SessionManager userSession;

  @Inject BorderedCircleTransform imageCache;

  @Inject Picasso imageLoader;

  @Bind(R.id.people_item_profile)
  ImageView profileView;

  @Bind(R.id.people_item_user)
  TextView userText;

  @Bind(R.id.people_item_hearts)
  TextView heartsText;

  @Bind(R.id.people_item_message)
  ImageButton messageButton;

  @Bind(R.id.people_item_ranking)
  TextView rankingText;

  @Bind(R.id.people_item_difference)
  TextView differenceText;

  public RankingPeopleItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    VotoxApplication.from(context).getComponent().injectRankingPeopleItemView(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void bindRow(RankingRow<User> row) {
    User user = row.data;

    // Concatenating with an empty string passes text; an int given to setText would be read as a
    // resource id.
    rankingText.setText(row.rank + "");

    // Ranks 1 to 3 get the top background, so rank 3 is highlighted and rank 4 is not.
    if (row.rank <= 3) {
      rankingText.setBackgroundResource(R.drawable.ranking_top_window_background);
    } else {
      rankingText.setBackgroundResource(R.drawable.ranking_normal_window_background);
    }

    if (userSession.getUserId() == user.getId()) {
      // Case: item is yourself, hide message button
      messageButton.setVisibility(View.GONE);
    } else {
      // Case: item is other user, show message button
      messageButton.setVisibility(View.VISIBLE);
    }

    // Set gender icon
    ProfileViews.setGenderIcon(userText, user.getGender(), getResources());

    // Load avatar
    AvatarLoader.loadAvatar(profileView, imageLoader, user.getNickname(), user.getColor(),
        user.getProfileUrl());

    // Set profile summary.
    ProfileViews.setProfileSummary(userText, user.getNickname(), user.getBirthday(), userSession,
        getResources());

    // The hearts value is converted to text for the same reason as the rank.
    heartsText.setText(row.value + "");

    // A null difference is shown as NEW in pink with no icon.
    if (row.difference == null) {
      differenceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      differenceText.setText("NEW");
      differenceText.setTextColor(getResources().getColor(R.color.md_pink_500));
    } else {
      // Zero shows 0 with the grey same-rank icon.
      if (row.difference == 0) {

        differenceText.setText(row.difference + "");
        differenceText.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.ic_rank_same_grey500_12dp), null, null, null);
        differenceText.setTextColor(getResources().getColor(R.color.md_grey_500));
      } else {
        // The sign picks the icon and colour, and only the magnitude is printed: -2 shows 2 with
        // the blue down icon, and 3 shows 3 with the red up icon.
        differenceText.setText(Math.abs(row.difference) + "");
        differenceText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
            row.difference < 0 ? R.drawable.ic_rank_down_blue500_12dp
                : R.drawable.ic_rank_up_red500_12dp), null, null, null);
        differenceText.setTextColor(getResources().getColor(
            row.difference < 0 ? R.color.md_blue_500 : R.color.md_red_500));
      }
    }
  }
}
