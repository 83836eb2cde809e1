/*
 * Turns a click on a view into a call to the captured ConversationActivity's
 * openPermissionSettings, passing the clicked view through; callers can only get instances from
 * the static create factory.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards the low-kumo snackbar's buy action to openPermissionSettings.
 */
final class ConversationActionClickListener implements View.OnClickListener {
  private final ConversationActivity activity;

  private ConversationActionClickListener(ConversationActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ConversationActivity activity) {
    return new ConversationActionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openPermissionSettings(v);
  }
}
