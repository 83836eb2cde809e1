/*
 * Binds a user and a TextView at creation so that a later click calls the activity's
 * openUserProfile with both, plus the view that was actually clicked.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;
import android.widget.TextView;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class UserTextViewClickListener implements View.OnClickListener {
  private final ConversationActivity activity;
  private final User user;
  /**
   * Passed separately from the clicked view, so the two may be different views.
   */
  private final TextView textView;

  private UserTextViewClickListener(ConversationActivity activity, User user,
      TextView textView) {
    this.activity = activity;
    this.user = user;
    this.textView = textView;
  }

  public static View.OnClickListener create(ConversationActivity activity, User user, TextView textView) {
    return new UserTextViewClickListener(activity, user, textView);
  }

  @Override
  public void onClick(View v) {
    activity.openUserProfile(user, textView, v);
  }
}
