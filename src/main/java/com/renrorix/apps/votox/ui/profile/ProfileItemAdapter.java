/*
 * Base RecyclerView adapter holding the listener, the SessionManager and a fixed-size ProfileItem
 * array, sized at construction, that subclasses fill.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v7.widget.RecyclerView;

import com.renrorix.apps.votox.data.SessionManager;

public abstract class ProfileItemAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  protected final ProfileItemListener listener;
  protected final ProfileItem[] items;
  protected final SessionManager dataStore;

  public ProfileItemAdapter(ProfileItemListener listener, SessionManager dataStore,
      int size) {
    this.dataStore = dataStore;
    this.listener = listener;
    items = new ProfileItem[size];
  }

  public ProfileItem getItem(int position) {
    return items[position];
  }

  /**
   * Sets the state of the item at the given position, then calls notifyItemChanged so only that
   * row is rebound; a position outside the array throws.
   */
  public void setItemState(int initializing, ProfileItemState x) {
    getItem(initializing).state = x;
    notifyItemChanged(initializing);
  }

  @Override public int getItemCount() {
    return items.length;
  }
}
