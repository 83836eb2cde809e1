/*
 * Row view for profile lists that binds its icon, primary text and optional detail text by layout
 * id and fills them from a ProfileItem.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class ProfileSingleLineItemView extends RelativeLayout {
  @Bind(R.id.profile_item_icon) ImageView iconView;
  @Bind(R.id.profile_item_primary_text) TextView primaryTextView;
  @Nullable @Bind(R.id.profile_item_detail_text) TextView detailTextView;

  public ProfileSingleLineItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Fields are bound only once inflation finishes, so they stay null until then and setItem must
   * not be called earlier.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void setItem(ProfileItem item) {
    iconView.setImageResource(item.iconRes);
    // The title is parsed as HTML only when showArrow is true; otherwise it is shown as plain
    // text.
    primaryTextView.setText(item.showArrow ? Html.fromHtml(item.title) : item.title);
    // Layouts without a detail view skip this step; if one is present, a null detail hides it with
    // GONE so it takes no space.
    if (detailTextView != null) {
      if (item.detail != null) {
        detailTextView.setText(item.detail);
        detailTextView.setVisibility(View.VISIBLE);
      } else {
        detailTextView.setVisibility(View.GONE);
      }
    }
  }
}
