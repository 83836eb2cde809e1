/*
 * Captures a boolean at creation and, on each click, passes it with the clicked view to the
 * activity's retryCallPermissions, so one activity method receives a setting chosen per listener.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class ConversationToggleClickListener implements View.OnClickListener {
  private final ConversationActivity activity;
  private final boolean flag;

  private ConversationToggleClickListener(ConversationActivity activity,
      boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static View.OnClickListener create(ConversationActivity activity, boolean flag) {
    return new ConversationToggleClickListener(activity, flag);
  }

  @Override
  public void onClick(View v) {
    activity.retryCallPermissions(flag, v);
  }
}
