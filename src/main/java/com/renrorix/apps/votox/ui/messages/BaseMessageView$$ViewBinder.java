/*
 * Connects the message row's annotated fields to its child views: the avatar, the bubble
 * container, both timestamp labels and the bubble itself. Each id is looked up as a required view
 * and cast to its field's type, except the bubble, which is assigned as a plain View. unbind nulls
 * all five fields so the row drops its references to them.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class BaseMessageView$$ViewBinder<T extends BaseMessageView> implements ViewBinder<T> {
  /**
   * Each lookup names its field in the description string passed to the finder, which identifies
   * the field if that view is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.message_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageBubbleContainer'");
    target.messageBubbleContainer = finder.castView(view, R.id.message_content, "field 'messageBubbleContainer'");
    view = finder.findRequiredView(source, R.id.message_timestamp_left, "field 'leftTimestampText'");
    target.leftTimestampText = finder.castView(view, R.id.message_timestamp_left, "field 'leftTimestampText'");
    view = finder.findRequiredView(source, R.id.message_timestamp_right, "field 'rightTimestampText'");
    target.rightTimestampText = finder.castView(view, R.id.message_timestamp_right, "field 'rightTimestampText'");
    view = finder.findRequiredView(source, R.id.message_bubble, "field 'bubbleView'");
    target.bubbleView = view;
  }

  @Override public void unbind(T target) {
    target.avatarView = null;
    target.messageBubbleContainer = null;
    target.leftTimestampText = null;
    target.rightTimestampText = null;
    target.bubbleView = null;
  }
}
