/*
 * Adapts the custom PopupMenu's item-click callback to the activity's handleAttachMenuItem,
 * returning whatever that method returns as the popup's handled flag for the selected item.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.MenuItem;

import com.renrorix.design.widget.PopupMenu;

final class ConversationMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
  private final ConversationActivity activity;

  private ConversationMenuItemClickListener(ConversationActivity activity) {
    this.activity = activity;
  }

  public static PopupMenu.OnMenuItemClickListener create(ConversationActivity activity) {
    return new ConversationMenuItemClickListener(activity);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return activity.handleAttachMenuItem(item);
  }
}
