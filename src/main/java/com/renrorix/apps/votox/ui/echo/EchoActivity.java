/*
 * Runs the screen for a short-lived voice conversation: a Realm conversation of type 0 and status
 * 1, whose toolbar subtitle counts down the time left before it expires. initViews loads and
 * checks the conversation, binds views, sets up the message list and starts a one-second timer.
 * checkExpiry marks the conversation deleted and starts cleanup once it is no longer valid.
 * Recording follows the MicView states IDLE, RECORDING, STOPPED and PLAYING: onMicStateChanged
 * sends commands to the AudioManager singleton, and the results come back as EventBus events that
 * update the mic, the mm:ss counter or the matching visible audio row. Menu actions cover paying
 * points to upgrade, deleting, blocking and reporting, and their dialog callbacks come back into
 * package-private methods here.
 */
package com.renrorix.apps.votox.ui.echo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.renrorix.common.io.FileUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.json.response.PointResponse;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;
import com.renrorix.apps.votox.event.ConversationCleanedEvent;
import com.renrorix.apps.votox.event.EchoUpgradedEvent;
import com.renrorix.apps.votox.event.SyncStateEvent;
import com.renrorix.apps.votox.retry.RetryWithDelay;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivity;
import com.renrorix.apps.votox.ui.messages.BaseMessageView;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.MessageAudioView;
import com.renrorix.apps.votox.ui.messages.MessageListAdapter;
import com.renrorix.apps.votox.ui.widget.MicListener;
import com.renrorix.apps.votox.ui.widget.MicState;
import com.renrorix.apps.votox.ui.widget.MicView;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.libs.media.event.AudioRouteChangedEvent;
import com.renrorix.libs.media.event.ErrorEvent;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EchoActivity extends BaseConversationActivity implements MicListener {

    /**
     * These are required bindings, so the layout must define all three ids or binding fails.
     */
    @Bind(R.id.record_mic) MicView micView;
    @Bind(R.id.record_progress) TextView recordText;
    @Bind(R.id.echo_wait_peer) TextView waitPeerText;

    /**
     * Holds the one-second expiry timer. checkExpiry cancels and nulls it once the conversation
     * expires, and onDestroy cancels it.
     */
    private Subscription timerSubscription;
    private Date lastUpdated;

    /**
     * The clip recorded on this screen, kept only when it is at least 2000 ms long. Null means
     * there is nothing to play or send. Its startTime is the id that playback events carry for it.
     */
    private PlaybackItem audioClip;
    /**
     * Target file of the latest recording. It is deleted when recording fails or when the user
     * discards the clip.
     */
    private File recordFile;

    private MenuItem blockMenuItem;
    private String conversationName;
    /**
     * Makes sure at most one of the expiry and deletion dialogs is ever shown. Once set, it is
     * never reset.
     */
    private AlertDialog expiryDialog;

    @Override protected int getLayoutId() {
        return R.layout.conversation_echo_activity;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.echo, menu);
        // Kept so that later block/unblock actions and sync events can retitle the item.
        blockMenuItem = menu.findItem(R.id.menu_block);

        try {
            if (blockMenuItem != null) {
                // The first participant is treated as the peer. A peer with id 1 gets no block
                // item. Any other peer already stored as a BlockedUser gets the item titled
                // "unblock".
                final long id = conversation.getParticipants().get(0).getId();
                if (id == 1L) {
                    blockMenuItem.setVisible(false);
                } else {
                    final long blockedCount =
                        realm.where(BlockedUser.class).equalTo("id", id).count();
                    if (blockedCount > 0) {
                        blockMenuItem.setTitle(R.string.menu_unblock);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Returns true so the menu still shows even if the block lookup above threw.
        return true;
    }

    @Override protected void onPause() {
        super.onPause();
        // Leaving the screen stops any recording in progress, so a backgrounded screen never keeps
        // the microphone running.
        AudioManager.getInstance(this).stopRecording();
    }

    @Override protected void onDestroy() {
        // Cancels the timer so its ticks stop reaching this activity after it is destroyed.
        if (timerSubscription != null) timerSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only home is reported as handled here. Every other item runs its action and then also
        // falls through to super.onOptionsItemSelected.
        if (item.getItemId() == android.R.id.home) {
            finish();
            Timber.d("Bye");
            result = true;
        } else if (item.getItemId() == R.id.menu_upgrade) {
            // The upgrade item first checks the point balance in refreshMessageList. The delete
            // item only opens a confirmation dialog through notifyMessagesChanged.
            refreshMessageList();
        } else if (item.getItemId() == R.id.menu_delete) {
            notifyMessagesChanged();
        } else if (item.getItemId() == R.id.menu_block) {
            onBlockClick();
        } else if (item.getItemId() == R.id.menu_report) {
            Navigator.reportAsType2(this, conversationId);
        }

        return result || super.onOptionsItemSelected(item);
    }

    private void notifyMessagesChanged() {
        new AlertDialog.Builder(this).setTitle(R.string.delete_echo)
            .setMessage(R.string.message_delete_echos)
            .setPositiveButton(R.string.btn_delete, EchoActivityDialogClickListener.create(this))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /**
     * Writes status -1, the same value checkExpiry writes on expiry, then starts the cleanup
     * service once the commit is done.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        realm.beginTransaction();
        conversation.setStatus(-1);
        realm.commitTransaction();
        final Intent intent =
            new Intent(this, CleanupConversationIntentService.class);
        startService(intent);
        Timber.d("Delete this conversation id=%s", conversationId);

        // Close Activity
        finish();
        // This runs after finish() without a problem: finish only schedules teardown, so the event
        // is still posted.
        EventBus.getDefault().post(new AttachmentAddedEvent());
    }

    private void refreshMessageList() {
        // An upgrade needs at least 3 points. With 5 points the dialog shows the cost and "you
        // have 5" through the plural resource. With 2 points only the low-balance snackbar
        // appears.
        final int kumo = AppPrefs.getUserPoint(this);

        if (kumo >= 3) {
            final View view = getLayoutInflater().inflate(R.layout.echo_upgrade_dialog, null);
            ((TextView) view.findViewById(R.id.message_upgrade_cost)).setText(Html.fromHtml(getString(R.string.message_upgrade_echo_kumo)));
            ((TextView) view.findViewById(R.id.message_current_kumo)).setText(Html.fromHtml(getResources().getQuantityString(R.plurals.you_have_kumos, kumo, kumo)));
            new AlertDialog.Builder(this).setTitle(R.string.dialog_title_upgrade_echo)
                .setView(view)
                .setPositiveButton(R.string.btn_upgrade, EchoDialogDismissListener.create(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        } else {
            reloadMessages();
        }
    }

    final void onUpgradeConfirmed(DialogInterface dialog, int which) {
        startUpgrade();
    }

    private void reloadMessages() {
        // Low-balance snackbar with a buy action. It is shared by the too-few-points menu path and
        // by a 402 reply from the server.
        Snackbar.make(micView, R.string.error_message_kumo_low_upgrade_echo, Snackbar.LENGTH_LONG).
            setActionTextColor(getResources().getColor(R.color.snackbar_action)).
            setAction(R.string.btn_buy, EchoItemClickListener.create(this)).show();
    }

    void openKumoStore(View view) {
        Navigator.openInAppShop(this);
    }

    private void startUpgrade() {
        // Not cancelable, so it stays up until onUpgradeSuccess or onUpgradeFailure, which both
        // receive it, dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.upgrade_in_progress));
        dialog.show();

        final Observable<PointResponse> observable =
            votoxService.upgrade(conversationId, "");
        // Resubscribing after an error is left to RetryWithDelay(2, 10000). Results are observed
        // on the main thread because both callbacks touch views and this thread's Realm.
        observable.retryWhen(new RetryWithDelay(2, 10000)).observeOn(AndroidSchedulers.mainThread()).subscribe(
            EchoPointsSuccessAction.create(this, dialog),
            EchoPointsErrorAction.create(this, dialog));
    }

    void onUpgradeSuccess(ProgressDialog dialog, PointResponse result) {
        // The balance returned by the server replaces the stored point count.
        AppPrefs.setUserPoint(this, result.point);
        realm.beginTransaction();
        // The system message, the rename to the peer's nickname and the type change are all
        // committed in one transaction.
        realm.copyToRealm(Message.system(conversationId, getString(R.string.echo_upgraded_by_votoxer,
            dataManager.getSession().getNickname())));
        conversation.setName(conversation.getParticipants().get(0).getNickname());
        // Type 1 no longer passes the type-0 check in initViews. That is why this screen opens the
        // regular conversation screen below and finishes itself.
        conversation.setType(1);
        realm.commitTransaction();

        EventBus.getDefault().post(new AttachmentAddedEvent());

        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        ToastUtils.showForDuration(this, getString(R.string.echo_has_been_upgraded, conversationName),
            Toast.LENGTH_LONG);
        keepAudioOnPause = true;
        startActivity(Navigator.conversationIntent(this, conversationId));
        finish(); // Remove EchoActivity from stack
    }

    void onUpgradeFailure(ProgressDialog dialog, Throwable throwable) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        final RetrofitError exception = (RetrofitError) throwable;
        // NETWORK and UNEXPECTED failures get generic messages. For any other failure the HTTP
        // status is read: 402 is treated as too few points and shows the buy snackbar, and every
        // other status shows a server error.
        if (exception.getKind().equals(RetrofitError.Kind.NETWORK)) {
            Snackbar.make(messagesView, R.string.error_network, Snackbar.LENGTH_LONG).show();
        } else if (exception.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
            Snackbar.make(messagesView, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
        } else {
            if (exception.getResponse().getStatus() == 402) {
                reloadMessages();
            } else {
                Snackbar.make(messagesView, R.string.error_internal_server, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void onBlockClick() {
        // Works as a toggle. An existing block record is removed at once, with no confirmation.
        // Otherwise a confirmation dialog leads to blockUser.
        final User user = adapter.getOtherUser();
        final BlockedUser blockedUser =
            realm.where(BlockedUser.class).equalTo("id", user.getId()).findFirst();

        if (blockedUser != null) {
            realm.beginTransaction();
            blockedUser.removeFromRealm();
            realm.commitTransaction();
            blockMenuItem.setTitle(R.string.menu_block);
            Snackbar.make(micView, R.string.user_unblocked, Snackbar.LENGTH_SHORT)
                .show();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.title_block_user)
                .setMessage(R.string.message_block_user)
                .setPositiveButton(R.string.btn_block, EchoUserDialogListener.create(this, user))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        }
    }

    void blockUser(User user, DialogInterface dialog, int which) {
        realm.beginTransaction();
        // copyToRealmOrUpdate means blocking an id that is already blocked overwrites its record
        // instead of adding a second one.
        realm.copyToRealmOrUpdate(new BlockedUser(user.getId()));
        realm.commitTransaction();
        blockMenuItem.setTitle(R.string.menu_unblock);
        Snackbar.make(micView, R.string.user_blocked, Snackbar.LENGTH_SHORT).show();
    }

    private void updateRemainingTime(Date date) {
        // Example: if the update was 23 hours ago, 3600 s are left and formatElapsedTime shows
        // "1:00:00". Without a toolbar nothing is shown.
        if (toolbar != null) {
            // An echo expires one day after its last update
            toolbar.setSubtitle(getString(R.string.echo_remaining_time,
                DateUtils.formatElapsedTime((date.getTime() + 86400000L - System.currentTimeMillis()) / 1000)));
        }
    }

    @Override protected void initViews() {
        // Leaves unless the record exists with type 0 and status 1. It returns before injection
        // and view binding, so an early finish skips everything below.
        conversation = realm.where(Conversation.class).equalTo("id", conversationId).findFirst();
        if (conversation == null || conversation.getType() != 0 ||
            conversation.getStatus() != 1) {
            finish();
            return;
        }

        VotoxApplication.from(this).getComponent().injectEchoActivity(this);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        micView.setListener(this);

        conversationName = conversation.getName();
        setTitle(conversationName);
        updateRemainingTime(conversation.getUpdated());
        // The subtitle is set once here so it shows before the first timer tick.
        lastUpdated = conversation.getUpdated();

        tempFile = ResourceCache.conversationCacheFile(this, conversationId);
        // Without a cache file for this conversation the screen cannot work, so it shows a toast
        // and closes.
        if (tempFile == null) {
            ToastUtils.show(this, "Failed to make a directory for this conversation.");
            finish();
            return;
        }

        final int color = getResources().getColor(R.color.primary);
        final PorterDuffColorFilter colorFilter =
            new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        final LinearLayoutManager lm = new LinearLayoutManager(this);
        // Stacking from the end keeps the list anchored at the bottom, where the newest messages
        // are.
        lm.setStackFromEnd(true);
        messagesView.setLayoutManager(lm);
        adapter = new MessageListAdapter(this, messages, picasso, dataManager.getSession(), true,
            conversation.getParticipants(), colorFilter, color, Color.WHITE);
        messagesView.setAdapter(adapter);
        messagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) being false means the bottom is reached, so the jump
                // button and divider are hidden. The scrolledUp flag makes the divider appear only
                // on the first scroll away from the bottom, not on every scroll event.
                if (!recyclerView.canScrollVertically(1)) {
                    scrollDownButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    scrolledUp = false;
                } else {
                    if (!scrolledUp) {
                        divider.setVisibility(View.VISIBLE);
                        scrolledUp = true;
                    }
                }
            }

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Runs once at start so the mic-or-waiting layout is right on first display.
        onMessagesReloaded();

        // Emits every second on the main thread. Ticks go to EchoSwitchAction and errors go to
        // EchoErrorLogAction.
        timerSubscription = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
            EchoSwitchAction.create(this), EchoErrorLogAction.getInstance());
    }

    /**
     * Takes a Long, the element type that Observable.interval emits; the value itself is not used.
     */
    void checkExpiry(Long run) {
        // The countdown continues only while the Realm object is still live and loaded and
        // validEcho accepts its update date. Example: a conversation deleted elsewhere fails
        // isValid and falls through to the teardown below.
        if (conversation.isValid() && conversation.isLoaded()) {
            final Date date = conversation.getUpdated();
            if (Conversation.validEcho(date)) {
                updateRemainingTime(date);
                return;
            }
        }

        // Nulled after unsubscribing so a later call or onDestroy does not cancel it twice.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        // Both recording and playback are stopped before the record is marked as deleted.
        AudioManager.getInstance(this).stopRecording();

        AudioManager.getInstance(this).stop();
        // Only runs with an open Realm. The expiry dialog is inside this check too, so with a
        // closed Realm the screen only stops the timer and the audio.
        if (!realm.isClosed()) {
            realm.beginTransaction();
            // Validity is checked again because the object may already be gone; the transaction is
            // committed either way.
            if (conversation.isValid()) conversation.setStatus(-1);
            realm.commitTransaction();

            // Cleanup attachment
            final Intent intent =
                new Intent(this, CleanupConversationIntentService.class);
            startService(intent);
            if (expiryDialog == null) {
                expiryDialog = new AlertDialog.Builder(this).setMessage(R.string.message_echo_deleted_inactivity)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_finish, EchoDialogPositiveListener.create(this))
                    .show();
            }
        }
    }

    final void onExpiredConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    static void ignoreError(Throwable t) {
    }

    public void onEvent(ConversationCleanedEvent event) {
        Timber.d("onEvent event=%s", event.toString());
        // Recording is stopped for a cleaned conversation even before the id check. The refresh
        // for this conversation is posted to the UI thread because EventBus onEvent runs on the
        // thread that posted the event.
        AudioManager.getInstance(this).stopRecording();

        if (conversationId != null && conversationId.equals(event.conversationId)) {
            runOnUiThread(EchoActivityRefreshRunnable.create(this));
        }
    }

    @Override protected void refreshConversation() {
        // The dialog cannot be cancelled, so the user can only leave through its button.
        if (expiryDialog == null) {
            expiryDialog = new AlertDialog.Builder(this).setMessage(R.string.message_echo_deleted)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_finish, EchoDeleteDialogListener.create(this))
                .show();
        }
    }

    final void onDeletedConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    public void onEventMainThread(EchoUpgradedEvent event) {
        if (event.echoId == conversationId) {
            final User user = conversation.getParticipants().get(0);
            final int title;
            // A gender starting with "M" picks one wording; any other value picks the other.
            if (user.getGender().startsWith("M")) {
                title = R.string.message_echo_upgraded_guy;
            } else {
                title = R.string.message_echo_upgraded_girl;
            }

            new AlertDialog.Builder(this).setTitle(getString(R.string.title_echo_upgraded, conversationName))
                .setMessage(getString(title, user.getNickname()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, EchoCancelDialogListener.create(this))
                .show();
        }
    }

    /**
     * Same handover as after a paid upgrade: opens the regular conversation screen and removes
     * this one.
     */
    final void onEchoUpgradeConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        keepAudioOnPause = true;
        startActivity(Navigator.conversationIntent(this, conversationId));
        finish();
    }

    public void onEvent(RecordingStartedEvent event) {
        micView.setState(MicState.RECORDING);
    }

    public void onEvent(RecordingStoppedEvent event) {
        // The wake lock is released when recording stops. A failing release is ignored and leaves
        // the field set.
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
            }
        }
        // There are three outcomes. With no item, the file is deleted, an unknown error is shown
        // and the mic is reset. Under 2000 ms, the file at item.uri is deleted and the message
        // names 2 seconds. Otherwise the clip is kept; for example, endTime 7300 shows "00:07".
        if (event.item == null) {
            if (recordFile != null) {
                FileUtils.deleteFile(recordFile);
            }
            Snackbar.make(micView, R.string.record_error_unknown, Snackbar.LENGTH_SHORT).show();
            resetRecording();
        } else if (event.item.endTime < 2000L) {
            FileUtils.deletePath(event.item.uri);
            Snackbar.make(micView, getString(R.string.recorded_duration_too_short, 2),
                Snackbar.LENGTH_SHORT).show();
            resetRecording();
        } else {
            audioClip = event.item;
            updateRecordTime(MicState.STOPPED, audioClip.endTime);
            micView.setDuration(audioClip.endTime);
            // Shown while this preference returns true. Dismissing the dialog writes false through
            // onFirstInstructionDismissed, so it appears only until the first dismissal.
            if (AppPrefs.isFirstEchoReplied(this)) {
                new AlertDialog.Builder(this).setTitle(R.string.title_did_you_know)
                    .setMessage(R.string.message_echo_first_instruction)
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(android.R.string.ok, this::onFirstInstructionDismissed)
                    .show();
            }
        }
    }

    final void onFirstInstructionDismissed(DialogInterface dialog, int which) {
        AppPrefs.setFirstEchoReplied(this, false);
    }

    public void onEvent(RecordingProgressEvent event) {
        final long seconds = event.elapsed / 1000;
        // Example: elapsed 75400 ms gives 75 s, shown as "01:15".
        recordText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        // Readings of 4000 or less leave the mic's amplitude as it was. Higher readings are
        // divided by 7000: 5600 gives 0.8, and anything over 7000 gives a value above 1.
        if (event.amplitude > 4000d) micView.setAmplitude((float) (event.amplitude / 7000d));
    }

    public void onEvent(RecordingCancelledEvent event) {
        resetRecording();
    }

    public void onEvent(PlaybackTickEvent event) {
        // Own-clip ticks are matched by startTime, and only while the mic is PLAYING. The fraction
        // times the length gives the position: 0.25 of 8000 ms is 2000 ms, shown as "00:02".
        if (audioClip != null && audioClip.startTime == event.id &&
            micView.getState() == MicState.PLAYING) {
            updateRecordTime(MicState.PLAYING, (long) (event.progress * audioClip.endTime));
        } else {
            // Otherwise the tick goes to the first visible row whose messageKey matches. Only
            // attached children are scanned, so rows off screen get no update, and an error in one
            // row is skipped.
            if (messagesView == null) return;
            final int count = messagesView.getChildCount();
            for (int i = 0; i < count; i++) {
                try {
                    View view = messagesView.getChildAt(i);
                    if (view instanceof MessageAudioView) {
                        MessageAudioView messageView = (MessageAudioView) view;
                        if (event.id == messageView.messageKey) {
                            messageView.updateProgress(AudioManager.getInstance(this).getCurrentItem());
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override public void onEvent(AudioRouteChangedEvent event) {
        // When the front speaker is in use, volume keys control the voice-call stream; otherwise
        // they control music.
        setVolumeControlStream(event.useFrontSpeaker ? android.media.AudioManager.STREAM_VOICE_CALL :
            android.media.AudioManager.STREAM_MUSIC);
    }

    public void onEvent(PlaybackCompleteEvent event) {
        // When the own clip finishes, the counter goes back to its full length. Otherwise the
        // matching visible row has its progress reset.
        if (audioClip != null && audioClip.startTime == event.id) {
            updateRecordTime(MicState.STOPPED, audioClip.endTime);
        } else {
            if (messagesView == null) return;
            final int count = messagesView.getChildCount();
            for (int i = 0; i < count; i++) {
                try {
                    View view = messagesView.getChildAt(i);
                    if (view instanceof MessageAudioView) {
                        MessageAudioView messageView = (MessageAudioView) view;
                        if (event.id == messageView.messageKey) {
                            messageView.resetProgress();
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void onEvent(PlaybackSeekEvent event) {
        // If the own clip is still playing, the counter restarts at 0 and the mic is set to
        // PLAYING. Otherwise the row is matched by the seeked item's startTime and updated with
        // that item.
        if (audioClip != null && AudioManager.getInstance(this).isPlaying(audioClip.startTime)) {
            updateRecordTime(MicState.PLAYING, 0);
            micView.setState(MicState.PLAYING);
        } else {
            if (messagesView == null) return;
            final int count = messagesView.getChildCount();
            for (int i = 0; i < count; i++) {
                try {
                    View view = messagesView.getChildAt(i);
                    if (view instanceof MessageAudioView) {
                        MessageAudioView messageView = (MessageAudioView) view;
                        if (event.item.startTime == messageView.messageKey) {
                            messageView.updateProgress(event.item);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void onEvent(ErrorEvent event) {
        // A non-empty message takes precedence and is logged as text. The throwable is logged only
        // when there is no message. With neither, nothing is logged.
        if (!TextUtils.isEmpty(event.message)) {
            Crashlytics.getInstance().log(event.message);
        } else if (event.throwable != null) {
            Crashlytics.getInstance().logException(event.throwable);
        }
    }

    public void onEvent(SyncStateEvent event) {
        if (adapter == null) return;
        final User user = adapter.getOtherUser();
        if (user.getId() == event.lastSyncTime) {
            if (blockMenuItem == null) return;
            blockMenuItem.setTitle(event.pending ? R.string.menu_unblock : R.string.menu_block);
        }
    }

    @Override @OnClick(R.id.page_down) public void onScrollDownClick(View view) {
        view.setVisibility(View.GONE);
        // The button hides itself, and the scroll listener keeps it hidden while the list stays at
        // the bottom.
        messagesView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override public void onAvatarClicked(Message message) {
        if (message.getUserId() == dataManager.getUserId()) {
            Navigator.openUserProfile(this, dataManager, message.getUserId(),
                micView);
        }
    }

    @Override
    public void onMessageBubbleClicked(Message message, BaseMessageView view, int position) {
        // Taps on messages with status 0 are ignored. Status -1 offers resend or delete. Types 3
        // and 1000 are audio; 1000 is the type sendRecording writes.
        if (message.getStatus() == 0) return;
        if (message.getStatus() == -1) {
            new AlertDialog.Builder(this).setTitle(R.string.echo_sent_failed)
                .setMessage(R.string.resend_this_echo)
                .setPositiveButton(R.string.btn_resend, EchoMessageDialogListener.create(this, message, position))
                .setNegativeButton(R.string.btn_delete, EchoMessageRemoveDialogListener.create(this, message, position))
                .show();
        } else if (message.getType() == 3 ||
            message.getType() == 1000) {
            // Stops the screen's own clip first so it does not keep playing alongside the message.
            if (audioClip != null && AudioManager.getInstance(this).isPlaying(audioClip.startTime)) {
                AudioManager.getInstance(this).stop();
            }
            // Audio types are assumed to be drawn by MessageAudioView, which is why the view is
            // cast here.
            onAudioControlClick(message, (MessageAudioView) view);
        }
    }

    final void onResendConfirmed(Message message, int position, DialogInterface dialog, int which) {
        realm.beginTransaction();
        // Status goes back to 0 before the same id, type and content are sent again.
        message.setStatus(0);
        realm.commitTransaction();
        onItemInserted(position);
        sendMessage(message.getId(), message.getType(), message.getContent());
    }

    final void onDeleteMessageConfirmed(Message message, int position, DialogInterface dialog,
        int which) {
        realm.beginTransaction();
        // The row's position is notified only after the message has left Realm.
        message.removeFromRealm();
        realm.commitTransaction();
        onItemUpdated(position);
    }

    @Override public void onAudioProgress(long id, float progress) {
        Timber.d("onDrag id=%d progress=%.2f", id, progress);
        // Seeks the item with this id to the dragged fraction of its length.
        AudioManager.getInstance(this).seekTo(id, progress);
    }

    @Override public void onMicStateChanged(MicView view) {
        // The mic state read here is the one the tap started from; every branch below depends on
        // it.
        MicState prevState = micView.getState();
        Timber.d("setState=%s", prevState);

        if (prevState == MicState.IDLE) {
            // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are needed. If either is missing,
            // permission is requested, and recording starts later in onRequestPermissionsResult
            // only if everything is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestRecordPermissions();
            } else {
                startRecording();
            }
        } else if (prevState == MicState.RECORDING) {
            // STOPPED is set before stopping; the clip itself arrives later in the RecordingStoppedEvent
            // handler.
            micView.setState(MicState.STOPPED);
            AudioManager.getInstance(this).stopRecording();
        } else if (prevState == MicState.STOPPED) {
            if (audioClip != null) {
                // Before each replay the position is reset to 0 and the speed is set to 0f.
                audioClip.speed = 0f;
                audioClip.position = 0L;
                AudioManager.getInstance(this).play(audioClip);
            } else {
                Timber.d("Playing Audio Failed.");
                micView.setState(MicState.IDLE);
            }
        } else {
            // The remaining states only matter when PLAYING: playback stops and the counter goes
            // back to the clip's full length.
            if (micView.getState() == MicState.PLAYING) {
                if (audioClip != null) {
                    updateRecordTime(MicState.STOPPED, audioClip.endTime);
                    AudioManager.getInstance(this).stop();
                }
                micView.setState(MicState.STOPPED);
            }
        }
    }

    @Override public void onMicDeleteRequested(MicView view) {
        final MicState prevState = micView.getState();
        // A delete is only allowed once a clip exists, in STOPPED or PLAYING. Playback is stopped
        // before the dialog opens.
        if (prevState != MicState.STOPPED && prevState != MicState.PLAYING) return;
        AudioManager.getInstance(this).stop();
        new AlertDialog.Builder(this).setMessage(R.string.dialog_msg_delete_record)
            .setPositiveButton(R.string.dialog_btn_delete, EchoConfirmDialogListener.create(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show();
    }

    void onRecordDeleteConfirmed(DialogInterface dialog, int which) {
        // The clip and mic state are cleared first, then the recording file is removed.
        resetRecording();
        FileUtils.deleteFile(new File(recordFile.getAbsolutePath()));
        Snackbar.make(micView, R.string.snack_msg_record_deleted, Snackbar.LENGTH_SHORT).show();
    }

    @Override public void onMicSendRequested(MicView view) {
        if (audioClip != null) sendRecording(audioClip);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            default: {
                // Request code 1 is the one used by requestRecordPermissions and
                // onPermissionRetry. Any other code only reaches super.
                if (requestCode == 1) {
                    if (PermissionGroups.allPermissionsGranted(grantResults)) {
                        Snackbar.make(micView, R.string.permission_available_record_audio,
                            Snackbar.LENGTH_SHORT).show();
                        startRecording();
                    } else {
                        Snackbar.make(micView, R.string.permissions_not_granted,
                            Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestRecordPermissions() {
        // If Android wants a rationale for either permission, an indefinite snackbar explains
        // first and its OK action asks again. Otherwise the system request is made directly with
        // code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.RECORD_AUDIO) ||
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(micView, R.string.permission_record_audio_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                .setAction(android.R.string.ok, EchoViewClickListener.create(this))
                .show();
        } else {
            ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions,
                1);
        }
    }

    void onPermissionRetry(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
    }

    private void startRecording() {
        updateRecordTime(MicState.RECORDING, 0);
        // The counter shows 00:00 before recording starts. Each recording gets a new file in the
        // external cache, named after the current time in milliseconds.
        final String filename = "echo_" + System.currentTimeMillis();
        recordFile = new File(getExternalCacheDir(), filename);
        AudioManager.getInstance(this).startRecording(recordFile);
    }

    private void sendRecording(PlaybackItem item) {
        // Sends only if the file at item.uri still exists, as type 1000 and status 0, with the
        // duration in milliseconds as text. The preview adds mm:ss, for example 75400 gives "
        // 01:15". The clip is cleared in either case.
        if (new File(item.uri).exists()) {
            insertMessage(Message.newInstance(UUID.randomUUID().toString(), conversation.getId(),
                dataManager.getSession().userId, 1000, 0,
                item.uri, item.endTime + ""),
                getString(R.string.echo_sent) + String.format(" %02d:%02d",
                    item.endTime / 1000 / 60, item.endTime / 1000 % 60));
        } else {
            ToastUtils.show(this, "Voice message has been deleted.");
        }
        audioClip = null;
    }

    private void updateRecordTime(MicState state, long length) {
        // Example: 125000 ms gives 125 s, shown as "02:05". Only RECORDING, PLAYING and STOPPED
        // write the text; any other state leaves it unchanged.
        final long seconds = length / 1000;
        final long minutes = seconds / 60;
        final long sec = seconds % 60;
        if (state == MicState.RECORDING) {
            if (recordText != null) {
                recordText.setText(String.format("%02d:%02d", minutes, sec));
            }
        } else if (state == MicState.PLAYING) {
            if (recordText != null) {
                recordText.setText(String.format("%02d:%02d", minutes, sec));
            }
        } else if (state == MicState.STOPPED) {
            if (recordText != null) {
                recordText.setText(String.format("%02d:%02d", minutes, sec));
            }
        }
    }

    private void updateWaitingView() {
        if (adapter == null) return;

        // With no adapter or no messages yet, the layout stays as it is.
        final Message latestMessage = adapter.getLastMessage();
        if (latestMessage == null) return;

        // If the latest message is the user's own, it is the peer's turn. The recording is reset
        // and the mic and counter become INVISIBLE, which keeps their space in the layout, while
        // the animated ellipsis shows. Otherwise this is reversed.
        if (latestMessage.getUserId() == dataManager.getUserId()) {
            resetRecording();
            // waiting for peer to reply
            micView.setVisibility(View.INVISIBLE);
            recordText.setVisibility(View.INVISIBLE);

            waitPeerText.setVisibility(View.VISIBLE);

            // Starting the AnimationDrawable into a TextView
            final AnimationDrawable
                progressDrawable =
                (AnimationDrawable) getResources().getDrawable(R.drawable.dancing_ellipsis);
            waitPeerText.setCompoundDrawablesWithIntrinsicBounds(null, null, progressDrawable,
                null);
            if (progressDrawable != null) {
                progressDrawable.start();
            }
        } else {
            waitPeerText.setVisibility(View.GONE);
            waitPeerText.setCompoundDrawables(null, null, null, null);
            micView.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.VISIBLE);
        }
    }

    private void resetRecording() {
        audioClip = null;
        // Also clears the inherited loadingMore flag along with the clip and mic state.
        loadingMore = false;
        micView.setState(MicState.IDLE);
        if (recordText != null) recordText.setText("00:00");
    }

    @Override protected void onMessagesReloaded() {
        // Each reload checks again whose turn it is, based on the last message.
        updateWaitingView();
    }
}
