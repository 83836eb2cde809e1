/*
 * Holds a header row for the profile RecyclerView, exposing its HeaderTextView as item along with
 * the owning adapter.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v7.widget.RecyclerView;

final class ProfileViewHolder extends RecyclerView.ViewHolder {
  final ProfileItemAdapter adapter;
  public final HeaderTextView item;

  public ProfileViewHolder(ProfileItemAdapter adapter, HeaderTextView itemView) {
    super(itemView);
    this.adapter = adapter;
    item = itemView;
  }
}
