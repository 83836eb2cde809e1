/*
 * RecyclerView adapter over a live Realm list of notifications. It inflates one
 * NotificationItemView per holder, binds the notification at each position and reports the list's
 * size as its item count. NotificationViewHolder reads its package-private fields directly to
 * resolve clicks and load avatars, so every holder shares the same list, listener and Picasso
 * instance.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

  final RealmResults<Notification> notifications;
  final NotificationActionListener listener;
  final Picasso picasso;

  public NotificationsAdapter(RealmResults<Notification> notifications, Picasso picasso,
      NotificationActionListener listener) {

    this.notifications = notifications;
    this.listener = listener;
    this.picasso = picasso;
  }

  @Override public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public NotificationViewHolder createHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot set to false so that RecyclerView can attach the row itself; the
    // layout's root must be a NotificationItemView, or the cast fails.
    NotificationItemView view = (NotificationItemView) LayoutInflater.from(
        parent.getContext())
        .inflate(R.layout.notification_item_view, parent,false);
    return new NotificationViewHolder(this, view);
  }

  @Override public void onBindViewHolder(NotificationViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  public void bindHolder(NotificationViewHolder holder, int position) {
    Notification notification = notifications.get(position);
    holder.bind(notification);
  }

  @Override public int getItemCount() {
    return notifications.size();
  }
}
