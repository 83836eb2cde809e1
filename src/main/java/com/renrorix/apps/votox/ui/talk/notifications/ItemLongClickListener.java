/*
 * Long-click listener for a list row that defers to the view holder and returns its result, which
 * is true only when a notification was found and handed on.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

  private final NotificationViewHolder holder;

  private ItemLongClickListener(NotificationViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnLongClickListener create(NotificationViewHolder holder) {
    return new ItemLongClickListener(holder);
  }

  @Override public boolean onLongClick(View view) {
    return holder.onItemLongClick(view);
  }
}
