/*
 * Forwards a click on a single-line profile row to its ProfileSingleLineViewHolder's onItemClick,
 * passing the row view captured at creation and the clicked view.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class SingleLineClickListener implements View.OnClickListener {
  private final ProfileSingleLineViewHolder holder;
  private final ProfileSingleLineItemView itemView;

  private SingleLineClickListener(ProfileSingleLineViewHolder holder, ProfileSingleLineItemView itemView) {
    this.holder = holder;
    this.itemView = itemView;
  }

  public static View.OnClickListener create(
      ProfileSingleLineViewHolder holder,
      ProfileSingleLineItemView itemView) {
    return new SingleLineClickListener(holder, itemView);
  }

  @Override
  public void onClick(View view) {
    // The holder, not this listener, reads the row's current position, so rebinding the holder to
    // other items needs no new listener.
    holder.onItemClick(itemView, view);
  }
}
