/*
 * Callbacks that profile rows use to report clicks, long clicks and switch toggles together with
 * the row's position.
 */
package com.renrorix.apps.votox.ui.profile;

public interface ProfileItemListener {
  void onItemClick(ProfileSingleLineItemView itemView, int position);

  void onItemLongClick(ProfileSingleLineItemView itemView, int position);

  void onSwitchToggled(ProfileSwitchItem item, int position);
}
