/*
 * Routes a click on a conversation row back to its ConversationViewHolder, passing both the row
 * view captured when the holder was built and the view that actually received the click.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class ConversationItemClickListener implements View.OnClickListener {
  private final ConversationViewHolder viewHolder;
  private final ConversationItemView itemView;

  private ConversationItemClickListener(ConversationViewHolder viewHolder,
      ConversationItemView itemView) {
    this.viewHolder = viewHolder;
    this.itemView = itemView;
  }

  public static View.OnClickListener create(ConversationViewHolder viewHolder,
      ConversationItemView itemView) {
    return new ConversationItemClickListener(viewHolder, itemView);
  }

  @Override
  public void onClick(View v) {
    viewHolder.onItemClick(itemView, v);
  }
}
