/*
 * Binds and unbinds the three child views of a notification row for ButterKnife. bind looks up
 * each view by id as a required view, so a layout missing one of these ids fails at bind time with
 * a message naming the field, and then casts the view to the field's type. unbind sets all three
 * fields back to null, so the row's views are no longer referenced through them.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class NotificationItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.notifications.NotificationItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_item_profile, "field 'profileView'");
    target.profileView = finder.castView(view, R.id.notification_item_profile, "field 'profileView'");
    view = finder.findRequiredView(source, R.id.notification_item_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.notification_item_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.notification_item_timestamp, "field 'timestampText'");
    target.timestampText = finder.castView(view, R.id.notification_item_timestamp, "field 'timestampText'");
  }

  @Override public void unbind(T target) {
    target.profileView = null;
    target.contentText = null;
    target.timestampText = null;
  }
}
