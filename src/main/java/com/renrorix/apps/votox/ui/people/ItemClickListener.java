/*
 * Click listener that holds a view holder and the User bound to it at that moment, so a tap on the
 * row reports that exact user through the holder's onItemClick.
 */
package com.renrorix.apps.votox.ui.people;

import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class ItemClickListener implements View.OnClickListener {
  private final PeopleViewHolder holder;
  private final User user;

  private ItemClickListener(PeopleViewHolder holder, User user) {
    this.holder = holder;
    this.user = user;
  }

  public static View.OnClickListener create(PeopleViewHolder holder, User user) {
    return new ItemClickListener(holder, user);
  }

  @Override public void onClick(View view) {
    // The clicked view is passed along, but the holder's onItemClick does not use it.
    holder.onItemClick(user, view);
  }
}
