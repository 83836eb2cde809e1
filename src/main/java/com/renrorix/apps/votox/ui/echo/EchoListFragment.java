/*
 * Lists the user's active echoes, which are conversations of type 0 and status 1 updated within
 * the last 24 hours, newest first, and shows an animated empty state when there are none. The
 * Realm instance, the EventBus registration and a one-second tick subscription open in onStart and
 * close in onStop. Expiry, bulk delete and single delete mark stored conversations with status -1
 * instead of deleting them, then start CleanupConversationIntentService. Menu actions and long
 * clicks first confirm through dialogs whose positive buttons use listener objects built from this
 * fragment.
 */
package com.renrorix.apps.votox.ui.echo;

import com.renrorix.apps.votox.event.ConversationCleanedEvent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;
import com.renrorix.apps.votox.event.MessageFailedEvent;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.ClearUnreadCountIntentService;
import com.renrorix.apps.votox.ui.widget.scroll.FloatingButtonScrollListener;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.Snackbars;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.Sort;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import timber.log.Timber;

public class EchoListFragment extends BaseToolbarFragment implements EchoItemActionListener {

  /**
   * These are injected in onActivityCreated, so they are null before that call.
   */
  @Inject SessionManager          accountManager;
  @Inject Picasso                picasso;
  @Inject VotoxService votoxService;

  @Bind(R.id.appbar) AppBarLayout appBar;
  @Bind(R.id.echo_list) RecyclerView echoList;
  @Bind(R.id.echo_received) TextView echoReceivedText;
  @Bind(R.id.echo_sent) TextView echoSentText;
  @Bind(R.id.echo_empty_holder) View emptyHolder;
  @Bind(R.id.echo_empty_title) TextView emptyTitleText;
  @Bind(R.id.echo_empty_message) TextView emptyMessageText;

  private EchoListAdapter conversationAdapter;
  private LinearLayoutManager layoutManager;
  private Subscription tickSubscription;
  private Realm realm;
  private AnimatorSet echoAnimatorSet;
  private Animation fadeInAnimation;
  /**
   * Set once the empty-state images and fade animation are loaded; it is reset in onDestroyView so
   * that a new view loads them again.
   */
  private boolean animationsStarted =false;
  @Bind(R.id.single_echo_1) ImageView singleEcho1;
  @Bind(R.id.single_echo_2) ImageView singleEcho2;
  @Bind(R.id.single_echo_3) ImageView singleEcho3;
  @Bind(R.id.single_echo_4) ImageView singleEcho4;
  @Bind(R.id.single_echo_5) ImageView singleEcho5;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.conversation_list, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the two bulk actions are handled here; any other item goes to the superclass, and its
    // answer is returned.
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.menu_delete_all:
        confirmDeleteAll();
        break;
      case R.id.menu_read_all:
        confirmReadAll();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.echo_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection has to come before the adapter is built, because the adapter needs the injected
    // Picasso.
    VotoxApplication.from(getActivity()).getComponent().injectEchoListFragment(this);
    conversationAdapter = new EchoListAdapter(picasso, this);
    layoutManager = new LinearLayoutManager(getActivity());
    echoList.setLayoutManager(layoutManager);
    echoList.setHasFixedSize(true);
    echoList.setAdapter(conversationAdapter);
    echoList.addOnScrollListener(new FloatingButtonScrollListener(fab));
    // Logged-out users see no sent or received counters; otherwise both counts are read from
    // AppPrefs.
    if (accountManager.isLoggedOut()) {
      echoSentText.setVisibility(View.GONE);
      echoReceivedText.setVisibility(View.GONE);
    } else {
      echoSentText.setText(""+AppPrefs.getEchoSent(getActivity()));
      echoReceivedText.setText(""+ AppPrefs.getEchoReceived(getActivity()));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // A Realm instance is tied to the thread that opened it; this one serves the adapter on the
    // main thread and is closed in onStop.
    realm = Realm.getDefaultInstance();
    // The cutoff is now minus 86,400,000 ms, which is 24 hours, and it is fixed when onStart runs.
    // For example, an echo updated 23 hours ago is listed and one updated 25 hours ago is not.
    conversationAdapter.setConversations(realm.where(Conversation.class)
        .equalTo("type", 0)
        .equalTo("status", 1)
        .greaterThanOrEqualTo("updated",
            org.threeten.bp.DateTimeUtils.toDate(org.threeten.bp.Instant.now().minusMillis(86400000L)))
        .findAllSorted("updated", Sort.DESCENDING));
    updateEmptyState();
    EventBus.getDefault().register(this);
    // Observable.interval emits 0, 1, 2 and so on once a second on RxJava's computation scheduler,
    // not on the main thread; the subscription is cancelled in onStop.
    tickSubscription =
        Observable.interval(1L, TimeUnit.SECONDS)
            .subscribe(EchoListFragmentSuccessAction.create(this),
                EchoListErrorAction.getInstance());
  }

  /** Marks echoes older than 24 hours as removed and refreshes the list or the visible timers. */
  final void cleanupExpired(Long time) {
    // update stays true while nothing has expired and becomes false as soon as one echo is marked.
    boolean update = true;
    // This method opens and closes its own Realm instance instead of using the realm field, and it
    // posts UI work with runOnUiThread, so it can run off the main thread. Its Long parameter is
    // not read.
    Realm localRealm = Realm.getDefaultInstance();
    try {
    // This query has no 24-hour filter, so it finds every echo still marked active, including
    // those past expiry.
    RealmResults<Conversation> allConversations = localRealm.where(Conversation.class)
        .equalTo("type", 0)
        .equalTo("status", 1)
        .findAll();
    localRealm.beginTransaction();
    // Walking from the last index down keeps the indexes still to be visited valid even if the
    // results shrink as statuses change.
    int n = allConversations.size() - 1;
    while (n >= 0) {
      Conversation conversation = allConversations.get(n);
      // Example: for an echo updated 25 hours ago, updated + 86,400,000 ms lies an hour in the
      // past, so it expires; an echo updated 23 hours ago stays.
      if (conversation.getUpdated().getTime() + 86400000L
          < System.currentTimeMillis()) {
        // The echo's notification is cancelled and its unread count zeroed before the status
        // change hides it.
        NotificationHelper.cancelNotificationAsync(getActivity(), conversation.getId());
        conversation.setUnread(0);
        conversation.setStatus(-1);
        update = false;
        // An open echo screen of this conversation closes.
        EventBus.getDefault().post(new ConversationCleanedEvent(conversation.getId()));
      }
      n--;
    }
    // If nothing expired, the empty transaction is discarded; otherwise the changes are committed
    // before the cleanup service starts.
    if (update) {
      localRealm.cancelTransaction();
    } else {
      localRealm.commitTransaction();
      getActivity().startService(new Intent(getActivity(), CleanupConversationIntentService.class));
    }
    } finally {
      // If anything threw between beginTransaction and the commit or cancel, the open transaction
      // is cancelled here before the instance is closed.
      if (localRealm.isInTransaction()) localRealm.cancelTransaction();
      localRealm.close();
    }
    if (update) {
      getActivity().runOnUiThread(EchoListRefreshRunnable.create(this));
    } else {
      getActivity().runOnUiThread(EchoListReloadRunnable.create(this));
    }
  }

  final void notifyIfChanged() {
    // This is skipped once onStop has closed the realm. Otherwise refresh brings in commits made
    // on other threads, such as those from cleanupExpired, before the adapter redraws and the
    // empty state is checked again.
    if (!realm.isClosed() && conversationAdapter != null) {
      realm.refresh();
      conversationAdapter.notifyDataSetChanged();
      updateEmptyState();
    }
  }

  final void updateVisibleTimers() {
    if (layoutManager != null) {
      // An exception from any row ends this pass, and the rows after it are not updated.
      try {
        // Only rows fully on screen are updated. For positions 2 to 5, the loop covers four rows,
        // each expiring at its last update plus 24 hours.
        int fc = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lc = layoutManager.findLastCompletelyVisibleItemPosition();
        while (fc <= lc) {
          Conversation conversation = conversationAdapter.getConversation(fc);
          long et = conversation.getUpdated().getTime() + 86400000L;
          EchoItemView itemView = (EchoItemView) layoutManager.findViewByPosition(fc);
          itemView.showRemainingTime(et);
          fc++;
        }
      } catch (Exception e) {
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Once these run, no events, ticks or Realm reads reach the fragment while it is stopped.
    EventBus.getDefault().unregister(this);
    if (tickSubscription != null) tickSubscription.unsubscribe();
    if (realm != null) realm.close();
  }

  /**
   * EventBus calls onEvent on the posting thread, so the refresh is handed to the UI thread.
   */
  public void onEvent(MessageReceivedEvent event) {
    getActivity().runOnUiThread(EchoListRefreshTask.create(this));
  }

  final void notifyChanged() {
    // Follows the same steps as notifyIfChanged: it does nothing after the realm is closed, and
    // otherwise refreshes, redraws and checks the empty state again.
    if (!realm.isClosed() && conversationAdapter != null) {
      realm.refresh();
      conversationAdapter.notifyDataSetChanged();
      updateEmptyState();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The animator set is cancelled and dropped because its animators target views of the
    // destroyed view, and clearing animationsStarted makes the next view load its images again.
    ButterKnife.unbind(this);
    if (echoAnimatorSet != null) echoAnimatorSet.cancel();
    echoAnimatorSet = null;
    animationsStarted = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected int getTitleResId() {
    return R.string.title_echo;
  }

  private void confirmDeleteAll() {
    // The dialog is offered only to a logged-in user with at least one listed echo; otherwise a
    // short snackbar is shown.
    if (accountManager != null
        && !accountManager.isLoggedOut()
        && conversationAdapter.getItemCount() > 0) {
      new AlertDialog.Builder(getActivity()).setTitle(R.string.title_delete_all_conversations)
          .setMessage(R.string.message_delete_all_conversations)
          .setPositiveButton(R.string.btn_delete, EchoListDeleteClickListener.create(this))
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    } else {
      Snackbar.make(echoList, R.string.message_conversation_empty, Snackbar.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * The dialog arguments are unused. Unlike the listed query, this one has no 24-hour filter, so
   * every active echo is marked -1, and the cleanup service starts after the commit.
   */
  void deleteAll(DialogInterface dialogInterface, int i) {
    RealmResults<Conversation> allConversations = realm.where(Conversation.class)
        .equalTo("type", 0)
        .equalTo("status", 1)
        .findAll();
    realm.beginTransaction();
    int n = allConversations.size() - 1;
    while (n >= 0) {
      Conversation conversation = allConversations.get(n);
      conversation.setStatus(-1);
      n--;
    }
    realm.commitTransaction();
    getActivity().startService(new Intent(getActivity(), CleanupConversationIntentService.class));
    Timber.d("Deleted all conversations");
  }

  /**
   * Posted once an echo is sent, which changes the stored sent count, so the counter is reread.
   */
  public void onEventMainThread(MessageFailedEvent event) {
    // The stored count is read as a long and narrowed to int, and echoSentText is null-checked
    // because unbinding clears it.
    int totalSent = (int) AppPrefs.getEchoSent(getActivity());
    if (echoSentText != null) echoSentText.setText(""+totalSent);
  }

  /**
   * Switches between the list and the animated empty state. Images and the fade animation load
   * only once per fragment view. The animator set is built once per view and restarted on each call.
   */
  private void updateEmptyState() {

    if (conversationAdapter.getItemCount() == 0) {
      if(!animationsStarted) {
        picasso.load(R.drawable.single_echo_white1).noFade().into(singleEcho1);
        picasso.load(R.drawable.single_echo_white2).noFade().into(singleEcho2);
        picasso.load(R.drawable.single_echo_white3).noFade().into(singleEcho3);
        picasso.load(R.drawable.single_echo_white4).noFade().into(singleEcho4);
        picasso.load(R.drawable.single_echo_white5).noFade().into(singleEcho5);
        fadeInAnimation =
            AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);
        animationsStarted = true;
      }
      // Delays from 0 to 400 ms in 100 ms steps make the five images fade in one after another.
      // setDuration(2000) sets each child's duration, so with REVERSE and 10 repeats each image
      // runs 11 passes of 2 s, which is 22 s plus its delay, and ends fully opaque.
      if(echoAnimatorSet == null) {
         echoAnimatorSet = new AnimatorSet();
        echoAnimatorSet.playTogether(
            createFadeAnimator(singleEcho1, 0),
            createFadeAnimator(singleEcho2,100),
            createFadeAnimator(singleEcho3, 200),
            createFadeAnimator(singleEcho4, 300),
            createFadeAnimator(singleEcho5, 400));
        echoAnimatorSet.setDuration(2000);
      }
      echoAnimatorSet.start();
      // The app bar has no elevation while the empty state shows and 2 dp while the list is
      // visible.
      ViewCompat.setElevation(appBar, 0);
      if (accountManager.isLoggedOut()) {
        emptyTitleText.setText(R.string.title_signin_echo);
        emptyMessageText.setVisibility(View.GONE);
      } else {
        // A user who has never sent an echo gets the start prompt, and everyone else gets the
        // plain empty title.
        if(((int)AppPrefs.getEchoSent(getActivity()) == 0)) {
          emptyTitleText.setText(R.string.title_start_echo);
        }else{
          emptyTitleText.setText(R.string.echo_empty);
        }
        emptyMessageText.setText(R.string.message_start_echo);
        emptyMessageText.setVisibility(View.VISIBLE);
      }
      emptyHolder.setVisibility(View.VISIBLE);
      echoList.setVisibility(View.GONE);
    } else {
      // Only a running set is cancelled; the set itself is kept and restarts if the list empties
      // again.
      if(echoAnimatorSet != null && echoAnimatorSet.isRunning()) {
        echoAnimatorSet.cancel();
      }
      ViewCompat.setElevation(appBar, DimensionUtils.dpToPx(getActivity(), 2));
      emptyHolder.setVisibility(View.GONE);
      echoList.setVisibility(View.VISIBLE);
    }
  }


  private void confirmReadAll() {
    if (accountManager != null
        && !accountManager.isLoggedOut()
        && conversationAdapter.getItemCount() > 0) {
      new AlertDialog.Builder(getActivity()).setTitle(R.string.title_read_all_conversations)
          .setPositiveButton(R.string.menu_read_all, EchoListUndoClickListener.create(this))
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    } else {
      Snackbar.make(echoList, R.string.message_conversation_empty, Snackbar.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Starts ClearUnreadCountIntentService once per listed echo, passing its id under votox.conv.id,
   * so three listed echoes start it three times. An exception stops the loop and skips the
   * remaining echoes.
   */
  void markAllRead(DialogInterface dialogInterface, int i) {
    try {
      int n = 0;
      while (n < conversationAdapter.getItemCount()) {
        Intent intent = new Intent(getActivity(), ClearUnreadCountIntentService.class);
        intent.putExtra("votox.conv.id", conversationAdapter.getConversation(n).getId());
        getActivity().startService(intent);
        n++;
      }
    } catch (Exception e) {
    }
    Timber.d("Read all conversations");
  }

  @Override
  public void onItemClick(Conversation conversation, int pos) {
    Navigator.openEcho(getActivity(), accountManager, conversation.getId(), echoList);
  }

  @Override
  public void onItemLongClick(Conversation conversation, int pos) {
    // Deleting needs confirmation, and the positive button's listener carries both the
    // conversation and its adapter position.
    new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_echo)
        .setMessage(R.string.message_delete_echos)
        .setPositiveButton(R.string.btn_delete,
            ConversationClickListener.create(this, conversation, pos))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  final void removeConversation(Conversation conversation, int pos, DialogInterface dialogInterface,
      int i) {
    // The status change is committed before notifyItemRemoved, and pos must still be the row's
    // position at the moment the dialog is confirmed.
    realm.beginTransaction();
    conversation.setStatus(-1);
    realm.commitTransaction();
    conversationAdapter.notifyItemRemoved(pos);
    EventBus.getDefault().post(new AttachmentAddedEvent());
    getActivity().startService(new Intent(getActivity(), CleanupConversationIntentService.class));
  }

  static void ignoreError(Throwable throwable) {
  }

  @OnClick(R.id.fab) public void onFabClick() {
    // Logged-out users get a sign-up snackbar instead of the send screen.
    if (accountManager.isLoggedOut()) {
      Snackbars.showSnackbar(fab, R.string.snack_signup_required_send_echo);
    } else {
      startActivity(new Intent(getActivity(), SendEchoActivity.class));
    }
  }

  private ObjectAnimator createFadeAnimator(View echoView, int delay) {
    // fadeInAnimation must already be loaded, and updateEmptyState loads it before it builds the
    // animators.
    echoView.setAnimation(fadeInAnimation);
    // Alpha goes from 0 to 1 and then back down on each reversed repeat.
    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(echoView, "alpha", 0f, 1f);
    fadeOut.setRepeatMode(ValueAnimator.REVERSE);
    fadeOut.setRepeatCount(10);
    fadeOut.setStartDelay(delay);
    return fadeOut;
  }
}
