/*
 * Supplies a ViewSwitcher with its child views by asking the activity to build a new avatar view
 * each time makeView is called.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;
import android.widget.ViewSwitcher;

final class ConversationViewFactory implements ViewSwitcher.ViewFactory {
  private final ConversationActivity activity;

  private ConversationViewFactory(ConversationActivity activity) {
    this.activity = activity;
  }

  public static ViewSwitcher.ViewFactory create(ConversationActivity activity) {
    return new ConversationViewFactory(activity);
  }

  @Override
  public View makeView() {
    return activity.createAvatarView();
  }
}
