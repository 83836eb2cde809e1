/*
 * Views are bound in onCreateView; onActivityCreated then injects the session and attaches the
 * adapter. onStart opens a Realm and hands the adapter a live query, and onStop closes that Realm,
 * which ends the query. EventBus handlers post a refresh runnable to the UI thread, and
 * refreshConversations re-checks the Realm before it touches anything. Menu and long-press dialogs
 * get their button actions from small listener objects built with this fragment. The final methods
 * that take a (DialogInterface, int) pair have the shape of a dialog click handler. After each
 * change, updateEmptyState swaps the list for the empty text.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;
import com.renrorix.apps.votox.event.ContactSyncedEvent;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment;
import com.renrorix.apps.votox.util.Navigator;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the open conversations (type 1, status 1), newest first. A tap opens one, a long press
 * deletes one; the menu deletes or reads them all. The list is refreshed when a message arrives,
 * a conversation is deleted or a first message is sent.
 */
public class ConversationListFragment extends BaseToolbarFragment implements ConversationItemListener {

  /**
   * Null until the injection in onActivityCreated; confirm reads it.
   */
  @Inject SessionManager session;

  @Bind(R.id.conversation_list) RecyclerView conversationList;
  @Bind(R.id.conversation_empty) TextView emptyText;

  private ConversationListAdapter conversationAdapter;
  private Realm realm;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu is never invoked, so the delete-all and
    // read-all items would not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.conversation_list, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_delete_all:
        // The two items differ only in title, button and listener; confirm decides whether a
        // dialog is shown at all.
        confirm(R.string.title_delete_all_conversations, R.string.btn_delete,
            ConversationDialogCancelListener.create(this));
        return true;
      case R.id.menu_read_all:
        confirm(R.string.title_read_all_conversations, R.string.menu_read_all,
            ConversationDialogOkListener.create(this));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.conversation_list_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This runs after onCreateView, so the bound conversationList already exists here.
    VotoxApplication.from(getActivity()).getComponent().injectConversationListFragment(this);
    conversationAdapter = new ConversationListAdapter(this);
    conversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
    conversationList.setHasFixedSize(true);
    conversationList.setAdapter(conversationAdapter);
  }

  /**
   * The Realm opened here is closed in onStop; events are received only in between.
   */
  @Override
  public void onStart() {
    super.onStart();
    // Each onStart opens a fresh instance, because onStop closed the previous one and results from
    // a closed Realm can no longer be read.
    realm = Realm.getDefaultInstance();
    // This uses the same type and status filter as deleteAllConversations, sorted on the updated
    // field so that the most recent conversation is row 0.
    conversationAdapter.setConversations(realm.where(Conversation.class)
        .equalTo("type", 1)
        .equalTo("status", 1)
        .findAllSorted("updated", Sort.DESCENDING));
    updateEmptyState();
    // Registration comes last, so no event can trigger a refresh before the adapter has its
    // results.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Unregistering before the Realm closes stops new refreshes from being posted; runnables that
    // were already posted are stopped by the isClosed check in refreshConversations.
    EventBus.getDefault().unregister(this);
    if (realm != null) realm.close();
  }

  @Override
  protected int getTitleResId() {
    return R.string.title_messages;
  }

  public void onEvent(MessageReceivedEvent event) {
    // EventBus calls onEvent on the posting thread, which may be a background thread, so the
    // adapter is only touched from the UI thread.
    getActivity().runOnUiThread(ConversationListRefreshRunnable.create(this));
  }

  public void onEvent(AttachmentAddedEvent event) {
    getActivity().runOnUiThread(ConversationListRefreshRunnable.create(this));
  }

  public void onEvent(ContactSyncedEvent event) {
    getActivity().runOnUiThread(ConversationListRefreshRunnable.create(this));
  }

  final void refreshConversations() {
    // Guards against a runnable that runs after onStop has closed the Realm, or before the adapter
    // exists.
    if (realm != null && !realm.isClosed() && conversationAdapter != null) {
      // Pulls in commits made on other threads before the adapter re-reads the results.
      realm.refresh();
      conversationAdapter.notifyDataSetChanged();
      updateEmptyState();
    }
  }

  private void updateEmptyState() {
    // With zero rows the empty text shows and the list hides; with one or more rows it is the
    // other way round.
    boolean empty = conversationAdapter.getItemCount() == 0;
    emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    conversationList.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  /**
   * Offered only when logged in and the list is non-empty; otherwise a snackbar says there is
   * nothing to do.
   */
  private void confirm(int titleResId, int buttonResId, DialogInterface.OnClickListener listener) {
    // A logged-out session or an empty list both fall through to the snackbar; for example, a
    // signed-in user with 0 rows gets the snackbar.
    if (!session.isLoggedOut() && conversationAdapter.getItemCount() > 0) {
      new AlertDialog.Builder(getActivity()).setTitle(titleResId)
          .setPositiveButton(buttonResId, listener)
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    } else {
      Snackbar.make(conversationList, R.string.message_conversation_empty, Snackbar.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Backwards, because rows leave the live results as their status changes.
   */
  final void deleteAllConversations(DialogInterface dialogInterface, int which) {
    // Unsorted, because only membership matters here; the filter matches exactly the rows the list
    // shows.
    RealmResults<Conversation> allConversations = realm.where(Conversation.class)
        .equalTo("type", 1)
        .equalTo("status", 1)
        .findAll();
    // One transaction covers every row, so all of them leave the list together when it commits.
    realm.beginTransaction();
    for (int n = allConversations.size() - 1; n >= 0; n--) {
      allConversations.get(n).setStatus(-1);
    }
    realm.commitTransaction();
    // The refresh redraws the list, which is now empty, and shows the empty text.
    refreshConversations();
    // The service is started only after the commit, so the status -1 written above is already
    // stored when it runs.
    getActivity().startService(new Intent(getActivity(), CleanupConversationIntentService.class));
    Timber.d("Deleted all conversations");
  }

  /**
   * One service per listed conversation, each with its id under "votox.conv.id".
   */
  final void markAllRead(DialogInterface dialogInterface, int which) {
    // Walks the adapter's current rows: with 3 rows three intents go out, and with 0 rows none do.
    for (int n = 0; n < conversationAdapter.getItemCount(); n++) {
      Intent intent = new Intent(getActivity(), ClearUnreadCountIntentService.class);
      intent.putExtra("votox.conv.id", conversationAdapter.getConversation(n).getId());
      getActivity().startService(intent);
    }
    Timber.d("Read all conversations");
  }

  @Override
  public void onConversationClick(Conversation conversation, ConversationItemView view, int position) {
    // The scale-up animation starts from the tapped row, with origin 0,0 and the row's own width
    // and height in the row's coordinates.
    ActivityCompat.startActivity(getActivity(),
        Navigator.conversationIntent(getActivity(), conversation.getId()),
        ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight())
            .toBundle());
  }

  @Override
  public void onConversationLongClick(Conversation conversation, int position) {
    // The pressed conversation and its position are held in the button's listener until the user
    // confirms.
    new AlertDialog.Builder(getActivity()).setTitle(R.string.title_delete_conversation)
        .setMessage(R.string.message_delete_conversation)
        .setPositiveButton(R.string.btn_delete,
            ConversationDeleteClickListener.create(this, conversation, position))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }

  /**
   * Status -1 takes the row out of the list; the service then removes it with its messages.
   */
  final void deleteConversation(Conversation conversation, int position,
      DialogInterface dialogInterface, int which) {
    realm.beginTransaction();
    conversation.setStatus(-1);
    realm.commitTransaction();
    // The committed status change has already dropped the row from the live results, so only that
    // one position is removed instead of redrawing the whole list.
    conversationAdapter.notifyItemRemoved(position);
    updateEmptyState();
    // While registered, this fragment receives its own post, and its AttachmentAddedEvent handler
    // schedules a full refresh on the UI thread.
    EventBus.getDefault().post(new AttachmentAddedEvent());
    getActivity().startService(new Intent(getActivity(), CleanupConversationIntentService.class));
  }
}
