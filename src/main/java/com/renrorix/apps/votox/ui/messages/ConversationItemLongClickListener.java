/*
 * Forwards long presses on a conversation row to the holder's onItemLongClick and returns its
 * result, so a true result marks the press as consumed.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class ConversationItemLongClickListener implements View.OnLongClickListener {
  private final ConversationViewHolder viewHolder;

  private ConversationItemLongClickListener(ConversationViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  public static View.OnLongClickListener create(ConversationViewHolder viewHolder) {
    return new ConversationItemLongClickListener(viewHolder);
  }

  @Override
  public boolean onLongClick(View v) {
    return viewHolder.onItemLongClick(v);
  }
}
