/*
 * Click listener for a row's message button. It holds the holder and the User that were bound
 * together, so the tap reports the current row's user.
 */
package com.renrorix.apps.votox.ui.people;

import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.User;

final class MessageClickListener implements View.OnClickListener {
  private final PeopleViewHolder holder;
  private final User user;

  private MessageClickListener(PeopleViewHolder holder, User user) {
    this.holder = holder;
    this.user = user;
  }

  public static View.OnClickListener create(PeopleViewHolder holder, User user) {
    return new MessageClickListener(holder, user);
  }

  @Override public void onClick(View view) {
    // The holder turns this call into onUserProfileClick on the adapter's listener.
    holder.onMessageClick(user, view);
  }
}
