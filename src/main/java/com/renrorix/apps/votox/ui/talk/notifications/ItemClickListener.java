/*
 * Click listener attached to each list row that forwards taps to the owning view holder, which
 * resolves the row's current adapter position and notification.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

  private final NotificationViewHolder holder;

  private ItemClickListener(NotificationViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(NotificationViewHolder holder) {
    return new ItemClickListener(holder);
  }

  @Override public void onClick(android.view.View view) {
    holder.onItemClick(view);
  }

}
