/*
 * Holds one NotificationItemView and turns its clicks into listener calls. Each click reads the
 * holder's current adapter position, fetches that notification from the adapter's live results and
 * hands it to the adapter's listener; bind passes the adapter's Picasso instance to the view.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.realm.persist.Notification;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {

  final NotificationsAdapter adapter;
  NotificationItemView view;

  public NotificationViewHolder(NotificationsAdapter adapter, NotificationItemView view) {
    super(view);
    this.adapter = adapter;
    this.view = view;
    view.setOnClickListener(ItemClickListener.create(this));
    view.setOnLongClickListener(ItemLongClickListener.create(this));
  }

  final void onItemClick(View view) {
    int position = getAdapterPosition();
    // NO_POSITION means the row has no current position in the adapter, for example while the data
    // is changing, so the click is dropped rather than indexing the results.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    Notification notification = adapter.notifications.get(position);
    adapter.listener.onNotificationClick(notification);
  }

  boolean onItemLongClick(View view) {
    int position = getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return false;
    }
    Notification notification = adapter.notifications.get(position);
    adapter.listener.onNotificationLongClick(notification);
    return true;
  }

  public void bind(Notification notification) {
    view.bindNotification(notification, adapter.picasso);
  }
}
