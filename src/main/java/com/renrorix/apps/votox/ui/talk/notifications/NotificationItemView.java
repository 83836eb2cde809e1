/*
 * Row view for one notification. Once inflated, ButterKnife fills the three bound child views, and
 * bindNotification then draws the avatar, the message text, a type icon and a relative timestamp
 * from a Notification and a Picasso instance. Read rows (state 2) get a white background and
 * normal-weight text, while any other state gets the unread background and bold text.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.tag.TagLinkifier;
import com.squareup.picasso.Picasso;

public class NotificationItemView extends RelativeLayout {

  @Bind(R.id.notification_item_profile) ImageView profileView;
  @Bind(R.id.notification_item_content) TextView contentText;
  @Bind(R.id.notification_item_timestamp) TextView timestampText;

  public NotificationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding here, after the XML children exist, is what makes profileView, contentText and
    // timestampText non-null before bindNotification is called.
    ButterKnife.bind(this);
  }

  public void bindNotification(Notification notification, Picasso picasso) {

    // Avatar
    AvatarLoader.loadAvatar(profileView, picasso, notification.getNickname(), notification.getColor(),
        notification.getImageUrl());

    // Text; state 2 is a read notification
    if (notification.getState() == 2) {
      setBackgroundResource(R.drawable.list_item_white_background);
      ProfileViews.setNormal(contentText);
    } else {
      setBackgroundResource(R.drawable.unread_notification_item_background);
      ProfileViews.setBold(contentText);
    }
    // The helper's text is parsed as HTML and then flattened with toString, so the tags are
    // stripped and no styled spans reach the view.
    contentText.setText(Html.fromHtml(NotificationHelper.getNotificationText(getContext(), notification)).toString());

    if (notification.getType() == 199 || notification.getType() == 799)
      TagLinkifier.linkify(null,contentText);

    // Icon
    Drawable icon = NotificationHelper.getDefaultNotificationIcon(getContext(), notification);
    ProfileViews.setStartDrawable(timestampText, icon);
    // The span is measured from now with second granularity and abbreviated units; the text is
    // fixed at bind time and changes only when the row is bound again.
    CharSequence relTime = DateUtils.getRelativeTimeSpanString(notification.getCreated().getTime(),
        System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
    timestampText.setText(relTime);

  }
}
