/*
 * Shared base for conversation screens. It opens a Realm, loads the messages of the conversation
 * whose id is the last path segment of the launching intent's data, and keeps the list in step
 * with Realm across events and lifecycle changes. Subclasses supply the layout, the views and the
 * conversation refresh through the abstract methods. An outgoing message is stored locally by
 * insertMessage and then uploaded by sendMessage according to its type. The on...Response methods
 * write server timestamps and URLs back to Realm and post a list refresh to the UI thread. Voice
 * playback goes through the shared AudioManager, which downloads into the external cache directory
 * when no local copy exists.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.response.AttachmentResponse;
import com.renrorix.apps.votox.data.model.json.response.AudioResponse;
import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.retry.DownloadToFileOnSubscribe;
import com.renrorix.apps.votox.retry.RetryWithDelay;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.libs.media.event.AudioRouteChangedEvent;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmResults;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.schedulers.Schedulers;

public abstract class BaseConversationActivity extends BaseActivity
        implements MessageActionListener {

    /**
     * Tracks whether the user has scrolled away from the newest message. When set, reloads reveal
     * scrollDownButton instead of jumping to the end.
     */
    public boolean scrolledUp = false;

    protected boolean loadingMore = false;

    /**
     * When true, onPause leaves the active conversation registered with the application.
     */
    protected boolean keepAudioOnPause;


    protected VotoxService votoxService;

    protected Picasso picasso;

    protected SessionManager dataManager;

    @Bind(R.id.toolbar) protected Toolbar toolbar;

    @Bind(R.id.conversation_messages) protected RecyclerView messagesView;

    @Bind(R.id.divider) public View divider;

    protected MessageListAdapter adapter;

    protected PowerManager.WakeLock wakeLock;

    protected Realm realm;

    /**
     * Handle of the asynchronous Realm transaction started by insertMessage. Only the most recent
     * one is kept.
     */
    private io.realm.RealmAsyncTask subscription;

    /**
     * Set in onStop, because while stopped the activity is unregistered from EventBus and can miss
     * MessageReceivedEvent. onStart reloads the list once when this is set.
     */
    private boolean needsRefresh;

    protected File tempFile;

    protected File outputFile;

    /**
     * Set once this activity starts audio, so that onDestroy stops playback only when it began
     * here.
     */
    private boolean playedAudio;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected Conversation conversation;

    /**
     * Live results of this conversation's messages, ordered by updated. Calling realm.refresh()
     * followed by notifyDataSetChanged is how the list picks up changes.
     */
    protected RealmResults<Message> messages;

    protected abstract void refreshConversation();

    protected Long conversationId;

    protected Set<String> pendingIds = new TreeSet<>();

    @Bind(R.id.page_down) public ImageView scrollDownButton;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        Timber.d("onCreate");

        setContentView(getLayoutId());

        // A missing or non-numeric id yields null and the screen finishes. For data ending in /42,
        // the id is 42.
        conversationId = parseConversationId(getIntent());

        if (conversationId == null)
            finish();
        else {
            // The query runs before initViews, so subclasses can hand messages to their adapter.
            messages = realm.where(Message.class)
                    .equalTo("conversationId", conversationId)
                    .findAllSorted("updated");
            initViews();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // The flag is cleared first, so the reload happens once per stop/start cycle. Any
        // exception from the reload is swallowed inside onStart.
        if (needsRefresh) {
            needsRefresh = false;
            if (!realm.isClosed()) {
                try {
                    realm.refresh();
                    adapter.notifyDataSetChanged();
                    adapter.invalidateHeight(adapter.getItemCount() - 1);
                    if (!scrolledUp)
                        messagesView.scrollToPosition(adapter.getItemCount() - 1);
                    else
                        scrollDownButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (conversationId != null) {
            VotoxApplication.from(this).setActiveConversationId(conversationId);
            NotificationHelper.cancelNotificationAsync(this, conversationId);
            // A conversation whose status is not 1 is refreshed by the subclass. Otherwise, if it
            // has unread messages, ClearUnreadCountIntentService is started with the id under
            // votox.conv.id.
            if (conversation.getStatus() != 1)
                refreshConversation();
            else if (conversation.getUnread() > 0) {
                Intent intent = new Intent(this, ClearUnreadCountIntentService.class);
                intent.putExtra("votox.conv.id", conversationId);
                startService(intent);
            }
        } else
            finish();
    }

    @Override protected void onPause() {
        super.onPause();
        if (!keepAudioOnPause)
            VotoxApplication.from(this).clearActiveConversation(conversationId);
    }

    @Override protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart. Events posted while the activity is stopped are
        // not delivered, which is why needsRefresh is set.
        EventBus.getDefault().unregister(this);
        needsRefresh = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Timber.d("baseConversation onDestroy");

        // Stops the shared player only when it holds an item and this activity started playback.
        if (AudioManager.getInstance(this).getCurrentItem() != null && playedAudio)
            AudioManager.getInstance(this).stop();

        // Errors from releasing the wake lock are ignored, so the Realm below still gets closed.
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
                // ignore
            }
        }
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Returns null for a missing intent, missing data, or a last path segment that Long.parseLong
     * rejects, such as abc.
     */
    private Long parseConversationId(Intent intent) {
        if (intent != null && intent.getData() != null) {
            try {
                return Long.parseLong(intent.getData().getLastPathSegment());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    public void onEvent(MessageReceivedEvent e) {
        // no need to reload if message was received in another conversation
        if (e.conversationId == conversationId.longValue() &&
                messagesView != null &&
                adapter != null)
            runOnUiThread(ReloadConversationTask.create(this));
    }

    /**
     * Pulls the latest Realm state into the live results, redraws all rows and resets the last
     * row's cached height (index 4 when there are 5 items). It then either scrolls to that index
     * or reveals the scroll-down button if scrolledUp is set.
     */
    void reloadMessages() {
        if (!realm.isClosed()) {
            realm.refresh();
            adapter.notifyDataSetChanged();
            adapter.invalidateHeight(adapter.getItemCount() - 1);
            if (!scrolledUp)
                messagesView.scrollToPosition(adapter.getItemCount() - 1);
            else
                scrollDownButton.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(AudioRouteChangedEvent e) {
        // route the volume keys to the stream currently used for playback
        setVolumeControlStream(e.useFrontSpeaker
                ? android.media.AudioManager.STREAM_VOICE_CALL
                : android.media.AudioManager.STREAM_MUSIC);
    }

    /**
     * Hides the button itself before jumping to the newest message.
     */
    @OnClick(R.id.page_down) public void onScrollDownClick(View view) {
        view.setVisibility(View.GONE);
        messagesView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Hook called after insertMessage's transaction has committed and the list has been redrawn.
     * It is empty by default.
     */
    protected void onMessagesReloaded() {
    }

    /**
     * Toggles playback for a voice message, keyed by the message id's hashCode widened to long, so
     * the same message always maps to the same key. A playing item is paused. Otherwise the file
     * named by the message content is played from the external cache, or downloaded there first.
     */
    protected void onAudioControlClick(final Message message, final MessageAudioView view) {
        Timber.d("onAudioControlClick message=" + message.toString());
        playedAudio = true;
        AudioManager manager = AudioManager.getInstance(this);
        long id = message.getId().hashCode();

        if (manager.isPlaying(id)) {
            // already playing
            manager.pause(id);
            view.playPauseView.setPlayed(false);
        } else {
            // not playing, start it or download first
            view.playPauseView.setPlayed(true);
            String url = message.getContent();
            // The message content is used as a relative path under the external cache. A path that
            // resolves outside the cache, for example through ../, is refused with a snackbar.
            final File outputFile = new File(getExternalCacheDir(), url);
            if (!isInDirectory(getExternalCacheDir(), outputFile)) {
                Snackbar.make(view, R.string.failed_to_play_voice, Snackbar.LENGTH_SHORT).show();
                view.playPauseView.setPlayed(false);
                return;
            }
            if (outputFile.exists()) {
                // has local file
                PlaybackItem currentItem = manager.getCurrentItem();
                final PlaybackItem item;

                // When the player's current item has a startTime equal to this key, that existing
                // PlaybackItem is reused instead of a new one being built.
                if (currentItem == null || currentItem.startTime != id) {
                    item = new PlaybackItem(id, outputFile.getPath());
                } else {
                    item = currentItem;
                }

                if (!AudioManager.getInstance(this).play(item)) {
                    Snackbar.make(view, R.string.failed_to_play_voice, Snackbar.LENGTH_SHORT).show();
                    view.playPauseView.setPlayed(false);
                }
            } else {
                // download first
                message.setLoading(true);

                votoxService.voice(url)
                        .flatMap(SaveResponseFunc.create(outputFile))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(ReloadAction.create(id))
                        .subscribe(AudioDownloadAction.create(this, id, view),
                                AudioErrorAction.create(view));
            }

        }
    }

    /**
     * Compares canonical paths, so symbolic links and .. segments are resolved first. A separator
     * is appended to the base so that a sibling sharing its prefix fails: with dir /cache,
     * /cache/a.opus passes but /cache2/a.opus does not. A null dir falls back to the current
     * working directory, and an IOException counts as outside.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    static Observable<String> writeResponseToFile(File fileToSave, Response response) {
        return DownloadToFileOnSubscribe.create(fileToSave, response);
    }

    static void unsubscribe(long time) {
        Timber.d("Unsubscribe id=" + time);
    }

    /**
     * Always builds a new PlaybackItem for the key. If the player refuses it, the user sees a
     * snackbar and the play button is reset.
     */
    void playAudio(long time, MessageAudioView view, final String path) {
        Timber.d("Play Audio id=%d path=%s", time, path);
        if (!AudioManager.getInstance(this).play(new PlaybackItem(time, path))) {
            Snackbar.make(view, R.string.failed_to_play_voice, Snackbar.LENGTH_SHORT).show();
            view.playPauseView.setPlayed(false);
        }
    }

    /**
     * Resets the button and shows the deleted-or-expired message for any download failure, then
     * logs the throwable.
     */
    static void onAudioDownloadFailed(MessageAudioView view, Throwable throwable) {
        view.playPauseView.setPlayed(false);
        Snackbar.make(view, R.string.audio_deleted_or_expired, Snackbar.LENGTH_SHORT).show();
        Timber.e(throwable, "Failed to download a voice file");
    }

    @Override
    public void onAudioProgress(long hashCode, float progress) {
        Timber.d("onDrag id=%d progress=%.2f", hashCode, progress);
        AudioManager.getInstance(this).seekTo(hashCode, progress);
    }

    /**
     * Stores an outgoing message asynchronously and calls sendMessage only after the commit
     * succeeds. A failed local write therefore never starts an upload.
     */
    protected void insertMessage(final Message message, final String content) {
        adapter.invalidateHeight(adapter.getItemCount() - 1);
        subscription = realm.executeTransaction(MessageUpdateTransaction.create(this, message, content),
                new io.realm.Realm.Transaction.Callback() {
                    @Override public void onSuccess() {
                        // Guards against a Realm closed by onDestroy and against views that are
                        // gone before the callback runs.
                        if (!realm.isClosed())
                            realm.refresh();
                        if (messagesView != null && adapter != null) {
                            adapter.notifyDataSetChanged();
                            messagesView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                        onMessagesReloaded();
                        sendMessage(message.getId(), message.getType(), message.getContent());
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Must run inside a Realm transaction. It inserts a date header for today, meaning a userId 0
     * row whose updated equals Message.startOfDay(), only if the conversation has none yet. It
     * then upserts the message and sets the conversation's last message to oldId and its updated
     * time to now. A missing conversation is left alone.
     */
    void storeMessage(Message message, String oldId, Realm realm) {
        Date d = Message.startOfDay();
        if (realm.where(Message.class)
                .equalTo("conversationId", conversationId)
                .equalTo("userId", 0)
                .equalTo("updated", d)
                .count() == 0) {
            realm.copyToRealmOrUpdate(Message.dateHeader(conversationId, d));
        }
        realm.copyToRealmOrUpdate(message);
        Conversation c = realm.where(Conversation.class)
                .equalTo("id", conversationId)
                .findFirst();
        if (c != null) {
            c.setLastMessage(oldId);
            c.setUpdated(new Date());
        }
    }

    /**
     * Uploads according to type. Type 1 sends the content as text, type 2 uploads the file at path
     * s as image/webp, and types 3 and 1000 upload it as audio/opus through sendVoice or sendEcho.
     * Any other type sends nothing. Each request is wrapped in RetryWithDelay(3, 3000) and
     * observed on the io scheduler, and failures go to SendErrorHandler with the message id.
     */
    protected void sendMessage(String id, int type, String s) {
        if (type == 1) {
            votoxService.send(id, conversationId, new TypedString(s))
                    .retryWhen(new RetryWithDelay(3, 3000))
                    .observeOn(Schedulers.io())
                    .subscribe(TimestampResultAction.create(this, id),
                            new SendErrorHandler(this, id));
        } else if (type == 2) {
            votoxService.sendImage(
                    id,
                    conversationId,
                    new TypedFile("image/webp", new File(s)))
                    .retryWhen(new RetryWithDelay(3, 3000))
                    .observeOn(Schedulers.io())
                    .subscribe(AttachmentResultAction.create(this, id), new SendErrorHandler(this, id));


        } else if (type == 3 || type == 1000) {
            final File file = new File(s);

            Observable<AudioResponse> observable;
            if (type == 3) {
                observable = votoxService.sendVoice(
                        id,
                        conversationId,
                        new TypedFile("audio/opus", file));
            } else {
                observable = votoxService.sendEcho(
                        id,
                        conversationId,
                        new TypedFile("audio/opus", file));
            }

            // AudioResultAction receives the local file for each response before the switch to the
            // io scheduler.
            observable.retryWhen(new RetryWithDelay(3, 3000))
                    .doOnNext(AudioResultAction.create(this, file))
                    .observeOn(Schedulers.io())
                    .subscribe(BaseConversationAudioAction.create(this, id), new SendErrorHandler(this, id));


        }
    }

    /**
     * Applies the server timestamp in a Realm transaction, then calls notifyMessagesChanged, which
     * posts the list refresh to the UI thread.
     */
    void onTimestampResponse(String id, final TimestampResponse response) {
        RealmUtils.executeTransaction(TimestampUpdateTransaction.create(id, response));
        notifyMessagesChanged();

    }

    /**
     * Sets the message's time to the server timestamp and its status to 1. BaseMessageView shows
     * such a row with its time instead of the ellipsis (status 0) or the error icon (status -1).
     * An unknown id is ignored.
     */
    static void updateTimestamp(String id, TimestampResponse response, Realm realm) {
        Message m = realm.where(Message.class)
                .equalTo("id", id)
                .findFirst();
        if (m != null) {
            m.setUpdated(org.threeten.bp.DateTimeUtils.toDate(response.timestamp));
            m.setStatus(1);
        }
    }

    void onAttachmentResponse(String id, final AttachmentResponse response) {
        Timber.d("response=%s", response.toString());
        RealmUtils.executeTransaction(AttachmentUpdateTransaction.create(id, response));
        notifyMessagesChanged();

    }

    /**
     * Does the same as updateTimestamp and also replaces the content, a local file path, with the
     * server URL.
     */
    static void updateAttachment(String id, AttachmentResponse response, Realm realm) {
        Message m = realm.where(Message.class)
                .equalTo("id", id)
                .findFirst();
        if (m != null) {
            m.setUpdated(org.threeten.bp.DateTimeUtils.toDate(response.timestamp));
            m.setStatus(1);
            m.setContent(response.url);
        }
    }

    /**
     * Moves an uploaded recording to the cache path named by the server URL. onAudioControlClick
     * builds that same path from the updated content, so it finds the file locally. Destinations
     * outside the cache are skipped, and missing parent folders are created first.
     */
    void moveAudioToCache(File newFile, AudioResponse response) {
        final File outputFile = new File(getExternalCacheDir(), response.url);
        if (!isInDirectory(getExternalCacheDir(), outputFile)) {
            return;
        }
        Timber.d("Move %s to %s", newFile.getAbsolutePath(), outputFile.getAbsolutePath());
        File parent = outputFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        newFile.renameTo(outputFile);
    }

    void onAudioResponse(String id, final AudioResponse response) {
        Timber.d("response=%s", response.toString());
        RealmUtils.executeTransaction(AudioUpdateTransaction.create(id, response));
        notifyMessagesChanged();
    }

    /**
     * Does the same as updateAttachment and also stores the duration as text in metadata, so 12
     * becomes "12".
     */
    static void updateAudio(String id, AudioResponse response, Realm realm) {
        Message m = realm.where(Message.class)
                .equalTo("id", id)
                .findFirst();
        if (m != null) {
            m.setUpdated(org.threeten.bp.DateTimeUtils.toDate(response.timestamp));
            m.setStatus(1);
            m.setContent(response.url);
            m.setMetadata("" + response.duration);
        }
    }

    private void notifyMessagesChanged() {
        runOnUiThread(BaseConversationActivityRunnable.create(this));
    }

    /**
     * The null and closed checks let a refresh posted late, after onDestroy, leave the closed
     * Realm untouched.
     */
    void refreshMessageList() {
        if (realm != null && !realm.isClosed()) {
            realm.refresh();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Insert and update notifications are posted to the UI thread. The changed and removed
     * variants act directly, and do nothing once the list view is gone or the activity is
     * finishing.
     */
    protected void onItemInserted(int position) {
        runOnUiThread(ScrollToPositionTask.create(this, position));
    }

    final void onItemChanged(int position) {
        if (messagesView != null && !isFinishing()) {
            messagesView.getAdapter().notifyItemChanged(position);
        }
    }

    protected void onItemUpdated(int position) {
        runOnUiThread(NotifyPositionChangedTask.create(this, position));
    }

    void onItemRemoved(int position) {
        if (messagesView != null && !isFinishing()) {
            messagesView.getAdapter().notifyItemRemoved(position);
        }
    }
}
