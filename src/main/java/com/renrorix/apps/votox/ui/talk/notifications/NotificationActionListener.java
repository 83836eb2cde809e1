/*
 * Callbacks the adapter's view holders use to report a tapped or long-pressed notification.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import com.renrorix.apps.votox.data.model.realm.persist.Notification;

public interface NotificationActionListener {

  void onNotificationClick(Notification notification);

  void onNotificationLongClick(Notification notification);
}
