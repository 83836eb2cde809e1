/*
 * Holds a footer row's view for the RecyclerView and keeps a reference to the owning
 * ProfileItemAdapter, and it binds no data itself.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ProfileFooterViewHolder extends RecyclerView.ViewHolder {
  final ProfileItemAdapter adapter;

  public ProfileFooterViewHolder(ProfileItemAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
  }
}
