/*
 * Screen that lists the user's notifications from Realm and lets them open, mark read or
 * soft-delete them. onCreate opens one Realm for the activity's lifetime and hands the adapter a
 * live query of rows whose deleted date is null, newest first. Every change is a Realm transaction
 * that sets a state or a deleted date, after which the adapter is notified and the empty-state
 * panel is updated. The asynchronous writes all report to transactionCallback and are tracked in
 * pendingTask, which onDestroy cancels before closing the Realm.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.event.ContactRemovedEvent;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ProfileViews;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmAsyncTask;
import io.realm.Realm.Transaction.Callback;

import java.util.Date;

import javax.inject.Inject;

public class NotificationsActivity extends BaseActivity implements NotificationActionListener {

  @Inject Picasso picasso;

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.list) RecyclerView notificationList;
  @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshView;
  @Bind(R.id.state_holder) View stateHolder;
  @Bind(R.id.state_image) ImageView stateImageView;
  @Bind(R.id.state_message) TextView stateMessageView;

  NotificationsAdapter adapter;
  private Realm realm;
  /**
   * Holds the last asynchronous write that was started, so onDestroy can cancel it; each new write
   * overwrites it and the callback clears it when a write finishes.
   */
  RealmAsyncTask pendingTask;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The Realm is opened before anything queries it, including handleIntent a few lines below,
    // and is closed only in onDestroy.
    realm = Realm.getDefaultInstance();
    setContentView(R.layout.notifications_activity);
    ButterKnife.bind(this);
    handleIntent(getIntent());
    swipeRefreshView.setEnabled(false);
    AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
    stateMessageView.setCompoundDrawablesWithIntrinsicBounds(null, null, animation, null);

    if (animation != null) {
      animation.start();
    }
    swipeRefreshView.setColorSchemeResources(R.color.md_blue_400, R.color.md_blue_600, R.color.md_blue_800);
    // Injection happens before picasso is first read, when the adapter is built below.
    VotoxApplication.from(this).getComponent().injectNotificationsActivity(this);
    setSupportActionBar(toolbar);
    // The query results are live, so later writes change what the adapter reads;
    // notifyDataSetChanged is still needed to make the list redraw.
    adapter =
        new NotificationsAdapter(realm.where(Notification.class).isNull("deleted").findAllSorted("created", Sort.DESCENDING), picasso,
            this);
    notificationList.setLayoutManager(new LinearLayoutManager(this));
    notificationList.setAdapter(adapter);
    updateEmptyState();
  }

  @Override protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  /**
   * EventBus may deliver this event on the thread that posted it, so the refresh is posted to the
   * UI thread.
   */
  public void onEvent(ContactRemovedEvent event) {
    runOnUiThread(RefreshRunnable.create(this));
  }

  /**
   * Does nothing before onCreate has built the adapter or after the Realm is closed; refresh pulls
   * in changes committed from other threads before the list is redrawn.
   */
  final void refreshAdapter() {
    if (adapter != null && !realm.isClosed()) {
      realm.refresh();
      adapter.notifyDataSetChanged();
      updateEmptyState();
    }
  }

  /**
   * Switches between the empty-state panel and the list depending on the row count, and does
   * nothing while adapter is still null.
   */
  private void updateEmptyState() {
    if (adapter != null) {
      if (adapter.getItemCount() == 0) {
        stateHolder.setVisibility(View.VISIBLE);
        stateMessageView.setText(R.string.notifications_empty);
        stateImageView.setImageResource(R.drawable.empty);
        ProfileViews.clearDrawables(stateMessageView);
        notificationList.setVisibility(View.GONE);
      } else {
        stateHolder.setVisibility(View.GONE);
        notificationList.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  /**
   * Called from both onCreate and onNewIntent, so every delivered intent is processed, cancels the
   * system notification with id 2, and opens the notification named by an optional notification.id
   * extra as if it had been tapped; an id with no matching row is ignored.
   */
  private void handleIntent(Intent intent) {
    NotificationHelper.processNotificationIntentAsync(intent);
    NotificationManagerCompat.from(this).cancel(2);

    // Open a particular notification straight away if the intent names one
    String notificationId = intent.getStringExtra("notification.id");
    if (notificationId != null) {
      Notification notification = realm.where(Notification.class).equalTo("id", notificationId).findFirst();
      if (notification != null) {
        onNotificationClick(notification);
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    VotoxApplication.from(this).setAppInForeground(true);
    // Each time the screen comes to the front, rows in state 0 are moved to state 1 in a
    // background write.
    pendingTask = realm.executeTransaction(NewToUnreadTransaction.getInstance(), transactionCallback);
  }

  /**
   * Runs inside the transaction. Walking from the last index down means a row that drops out of
   * the live results as its state changes cannot cause another row to be skipped.
   */
  static void markNewAsUnread(Realm realm) {
    RealmResults<Notification> newNotifications =
        realm.where(Notification.class).isNull("deleted").equalTo("state", 0).findAll();
    for (int i = newNotifications.size() - 1; i >= 0; i--) {
      Notification notification = newNotifications.get(i);
      notification.setState(1);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.notifications, menu);
    return true;
  }

  /**
   * The home item closes the screen; the two bulk items first cancel the system notification with
   * id 2, then start an asynchronous write and return true to mark the item as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
      return true;
    } else if (item.getItemId() == R.id.menu_delete_all) {
      Timber.d("delete all notifications");
      NotificationManagerCompat.from(this).cancel(2);
      pendingTask = realm.executeTransaction(DeleteAllTransaction.getInstance(), transactionCallback);
      return true;
    } else if (item.getItemId() == R.id.menu_read_all) {
      Timber.d("read all notifications");
      NotificationManagerCompat.from(this).cancel(2);
      pendingTask = realm.executeTransaction(MarkAllReadTransaction.getInstance(), transactionCallback);

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Soft delete: each row still without a deleted date gets the current time, which removes it
   * from the adapter's query; an empty result changes nothing.
   */
  static void deleteAll(Realm realm) {
    RealmResults<com.renrorix.apps.votox.data.model.realm.persist.Notification> notifications =
        realm.where(com.renrorix.apps.votox.data.model.realm.persist.Notification.class).isNull("deleted").findAll();
    if (notifications.size() > 0) {
      for (int i = notifications.size() - 1; i >= 0; i--) {
        com.renrorix.apps.votox.data.model.realm.persist.Notification notification = notifications.get(i);
        notification.setDeleted(new Date());
      }
    }
  }

  /**
   * Selects non-deleted rows not in state 2 and sets each one to 2; iterating downward visits
   * every row even though changed rows stop matching the query.
   */
  static void markAllRead(Realm realm) {
    RealmResults<com.renrorix.apps.votox.data.model.realm.persist.Notification> notifications =
        realm.where(com.renrorix.apps.votox.data.model.realm.persist.Notification.class)
            .notEqualTo("state", 2)
            .isNull("deleted")
            .findAll();
    if (notifications.size() > 0) {
      for (int i = notifications.size() - 1; i >= 0; i--) {
        Notification notification = notifications.get(i);
        notification.setState(2);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    VotoxApplication.from(this).setAppInForeground(false);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // The pending write is cancelled before the Realm it was started from is closed.
    if (pendingTask != null) {
      pendingTask.cancel();
    }
    if (realm != null) {
      realm.close();
    }
  }

  /**
   * Shared by all asynchronous writes. On success it redraws the list only while the activity is
   * not finishing, and on success or error it clears pendingTask.
   */
  private Callback transactionCallback = new Callback() {
    @Override public void onSuccess() {
      super.onSuccess();
      if (adapter != null && !isFinishing()) {
        adapter.notifyDataSetChanged();
        updateEmptyState();
      }
      if (pendingTask != null) {
        pendingTask = null;
      }
    }

    @Override public void onError(Exception e) {
      Timber.e(e, "Failed to commit transaction asynch");
      if (pendingTask != null) {
        pendingTask = null;
      }
    }
  };

  // Action Listener Implementation ////////////////////////////////////////////////////////////////////////////////////

  @Override public void onNotificationClick(Notification notification) {
    // The id is read up front because the write below finds the row again by id instead of taking
    // this object.
    String id = notification.getId();
    NotificationHelper.deleteNotificationAsync(this, notification.getTypeId());

    if (notification.getType() == 900 || notification.getType() == 903) {
      Answers.getInstance().logCustom(new CustomEvent("Notification").putCustomAttribute("Id", notification.getTypeId()));
    }


    // If the helper returns an intent, that screen is started; otherwise the notification is shown
    // in a dialog.
    if (NotificationHelper.getNotificationIntent(this, notification) != null) {
      startActivity(NotificationHelper.getNotificationIntent(this, notification));
    } else {
      NotificationHelper.showNotificationDialog(this, notification);
    }
    // Only rows not yet in state 2 start a write, so reopening a read notification writes nothing.
    if (notification.getState() != 2) {
      pendingTask = realm.executeTransaction(MarkReadByIdTransaction.create(id), transactionCallback);
    }
  }

  static void markReadById(String id, Realm realm) {
    Notification notification = realm.where(Notification.class).equalTo("id", id).findFirst();
    if (notification.getState() != 2) {
      notification.setState(2);
    }
  }

  /**
   * A long press asks for confirmation: only the delete button acts, and cancel just closes the
   * dialog.
   */
  @Override public void onNotificationLongClick(Notification notification) {
    new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.notification_delete_title)
        .setPositiveButton(R.string.btn_delete, DeleteConfirmListener.create(this, notification))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  /**
   * Unlike the other writes, this transaction runs synchronously, so the list can be redrawn as
   * soon as it returns.
   */
  final void confirmDelete(Notification notification, DialogInterface dialog, int which) {
    realm.executeTransaction(DeleteNotificationTransaction.create(notification));
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      updateEmptyState();
    }
  }

  /**
   * Soft delete: the row stays in Realm with the current time in deleted, which removes it from
   * the adapter's query.
   */
  static void markDeleted(Notification notification, Realm realm) {
    notification.setDeleted(new Date());
  }
}
