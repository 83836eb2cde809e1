/*
 * Binds and unbinds the six views the notifications screen uses. Each view is looked up by id as a
 * required view, so a layout missing one fails at bind time with a message naming the field. All
 * but the state holder are cast to their field types.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class NotificationsActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'notificationList'");
    target.notificationList = finder.castView(view, R.id.list, "field 'notificationList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshView'");
    view = finder.findRequiredView(source, R.id.state_holder, "field 'stateHolder'");
    // stateHolder is declared as a plain View, so it is assigned without a cast.
    target.stateHolder = view;
    view = finder.findRequiredView(source, R.id.state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.state_message, "field 'stateMessageView'");
  }

  /**
   * Every field is set back to null, so the activity must not touch these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.notificationList = null;
    target.swipeRefreshView = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
