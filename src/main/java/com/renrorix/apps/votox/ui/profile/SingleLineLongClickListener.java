/*
 * Forwards a long click on a single-line profile row to its ProfileSingleLineViewHolder's
 * onItemLongClick, passing the captured row view and the pressed view.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class SingleLineLongClickListener implements View.OnLongClickListener {
  private final ProfileSingleLineViewHolder holder;
  private final ProfileSingleLineItemView itemView;

  private SingleLineLongClickListener(ProfileSingleLineViewHolder holder, ProfileSingleLineItemView itemView) {
    this.holder = holder;
    this.itemView = itemView;
  }

  public static View.OnLongClickListener create(
      ProfileSingleLineViewHolder holder, 
      ProfileSingleLineItemView itemView) {
    return new SingleLineLongClickListener(holder, itemView);
  }

  @Override
  public boolean onLongClick(View view) {
    // The holder's return value is passed back to Android. It is always true, so the long click is
    // consumed and no regular click follows.
    return holder.onItemLongClick(itemView, view);
  }
}
