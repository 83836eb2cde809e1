/*
 * Binds profile items to single-line rows of a RecyclerView and relays row clicks, long clicks and
 * switch changes to the adapter's listener with the row's layout position. Click and long-click
 * listeners are wired once in the constructor and call back into this holder, and the holder
 * itself serves as the switch's check listener. Switch state lives in the ProfileSwitchItem inside
 * adapter.items, so a toggle by either route updates that item before the listener is told.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

final class ProfileSingleLineViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
  final ProfileItemAdapter adapter;
  final ProfileSingleLineItemView itemView;

  public ProfileSingleLineViewHolder(ProfileItemAdapter adapter, ProfileSingleLineItemView itemView) {
    super(itemView);
    this.adapter = adapter;
    this.itemView = itemView;

    // The listeners capture this holder and its view, and the holder reads the position at click
    // time, so a rebound row needs no new listeners.
    itemView.setOnClickListener(SingleLineClickListener.create(this, itemView));
    itemView.setOnLongClickListener(SingleLineLongClickListener.create(this, itemView));
  }

  final void onItemClick(ProfileSingleLineItemView itemView, View view) {
    int position = getLayoutPosition();
    // A tap on a switch row flips the stored state and the widget directly. The check listener is
    // detached during setChecked, so onCheckedChanged does not fire and only onItemClick is
    // reported, not onSwitchToggled.
    if (itemView instanceof ProfileSwitchSingleLineItemView) {
      // Toggle the switch without triggering onCheckedChanged
      ProfileSwitchSingleLineItemView profileItemView = (ProfileSwitchSingleLineItemView) itemView;
      profileItemView.switchView.setOnCheckedChangeListener(null);
      // The cast assumes the item at this position is a ProfileSwitchItem whenever the view is a
      // switch row.
      ProfileSwitchItem post = (ProfileSwitchItem) adapter.items[position];
      post.switchOn = !post.switchOn;
      profileItemView.switchView.setOnCheckedChangeListener(null);
      profileItemView.switchView.setChecked(post.switchOn);
      // Reattaching this holder restores reporting for taps on the switch itself.
      profileItemView.switchView.setOnCheckedChangeListener(this);
    }
    adapter.listener.onItemClick(itemView, position);
  }

  boolean onItemLongClick(ProfileSingleLineItemView itemView, View view) {
    adapter.listener.onItemLongClick(itemView, getLayoutPosition());
    // Returning true marks the long click as consumed, so Android does not follow it with a
    // regular click.
    return true;
  }


  /**
   * Picks the bind call by item type, and the view cast must match. For example, a ProfileLinkItem
   * needs a ProfileDoubleLineItemView or a ClassCastException is thrown.
   */
  public void bind(ProfileItem item, int color) {
    if (item instanceof ProfileLinkItem) {
      ProfileDoubleLineItemView doubleItem = (ProfileDoubleLineItemView) itemView;
      doubleItem.bindItem((ProfileLinkItem) item);
    } else if (item instanceof ProfileSwitchItem) {
      ((ProfileSwitchSingleLineItemView) itemView).bindItem((ProfileSwitchItem) item);
    } else {
      itemView.setItem(item);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
    // The new state is stored in the adapter's item first, so the listener reads the updated
    // switchOn value.
    int position = getLayoutPosition();
    ((ProfileSwitchItem) adapter.items[position]).switchOn = isChecked;
    adapter.listener.onSwitchToggled((ProfileSwitchItem) adapter.items[position], position);
  }
}
