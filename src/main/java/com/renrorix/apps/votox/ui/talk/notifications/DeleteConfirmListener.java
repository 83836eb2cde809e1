/*
 * Dialog button listener that remembers which notification a delete prompt was opened for and
 * forwards the click to the activity's confirmDelete.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.content.DialogInterface;

import com.renrorix.apps.votox.data.model.realm.persist.Notification;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  private final NotificationsActivity activity;
  private final Notification notification;

  private DeleteConfirmListener(NotificationsActivity activity, Notification notification) {

    this.activity = activity;
    this.notification = notification;
  }

  public static DialogInterface.OnClickListener create(NotificationsActivity activity, Notification notification) {
    return new DeleteConfirmListener(activity, notification);
  }

  /**
   * In the shown code this is attached only as the positive button of the delete prompt, so a call
   * here means the user confirmed the delete.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    activity.confirmDelete(notification, dialog, which);
  }
}
