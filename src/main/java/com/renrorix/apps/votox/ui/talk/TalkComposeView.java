/*
 * Records a voice clip through the shared AudioManager and learns each outcome from EventBus
 * events; a non-null recordFile marks a recording in progress, and a non-null audioPath marks a
 * kept one. Attaching registers with the bus and starts a debounced suggestion stream fed by the
 * message text, and detaching clears both and cancels a running recording. loadSuggestions records
 * which tag span a request is for, so a tapped user or hashtag replaces that span. send checks the
 * login, then the recording, and passes text, path and duration to TalkComposeIntentService before
 * finishing the activity.
 */
package com.renrorix.apps.votox.ui.talk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.talk.TagSuggestion;
import com.renrorix.apps.votox.talk.TagSuggestionObservable;
import com.renrorix.apps.votox.ui.widget.SuggestionLayoutManager;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.common.io.FileUtils;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/**
 * The talk composer: record a voice (tap the mic to start and again to stop, slide the recording
 * bar left to cancel), play nothing but keep or delete it, write a text with @mention and #hashtag
 * suggestions, then post through TalkComposeIntentService.
 */
public class TalkComposeView extends RelativeLayout implements SuggestionListener {

    /**
     * Injected in the constructor, except in the layout editor, where these fields stay null.
     */
    @Inject SessionManager votoxDataStore;
    @Inject com.squareup.picasso.Picasso picasso;
    @Inject VotoxService votoxService;

    public Toolbar toolbar;

    EditText messageInput;
    RecyclerView suggestionList;
    View recordButton;
    View discardButton;
    View deleteButton;
    TextView infoText;

    private SuggestionAdapter suggestionAdapter;
    /**
     * Holds the suggestion stream from attach; clear() in detach unsubscribes it but keeps the
     * composite usable, so a later attach can add a new one.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** The file being recorded, null when not recording. */
    private File recordFile;
    /** Set when a stop is a cancel; the result for this path is then dropped. */
    private boolean cancelled;
    /** The kept recording. */
    private String audioPath;
    /**
     * Length of the kept recording in milliseconds, 0 when there is none; it is sent as
     * talk.duration.
     */
    private long duration;

    /**
     * The span of the tag the last suggestions were loaded for; both are -1 until a load, and
     * replaceTag does nothing while either is negative.
     */
    int startPosition = -1, mentionLength = -1;
    /**
     * X position where the touch went down on the recording bar; reset to -1 once a slide cancels.
     */
    private float slideStartX = -1;

    public TalkComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor has no application component, so injection is skipped there.
        if (!isInEditMode()) {
            VotoxApplication.from(context).getComponent().injectTalkComposeView(this);
        }
        // Adds the layout's children to this view, so they exist by the time onFinishInflate looks
        // them up.
        inflate(context, R.layout.talk_compose_view, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        messageInput = (EditText) findViewById(R.id.talk_compose_input);
        suggestionList = (RecyclerView) findViewById(R.id.talk_compose_suggestions);
        recordButton = findViewById(R.id.talk_compose_record);
        discardButton = findViewById(R.id.talk_compose_discard);
        deleteButton = findViewById(R.id.talk_compose_delete);
        infoText = (TextView) findViewById(R.id.talk_compose_info);

        recordButton.setOnClickListener(AttachClickListener.create(this));
        discardButton.setOnClickListener(SendClickListener.create(this));
        deleteButton.setOnClickListener(RetryClickListener.create(this));
        findViewById(R.id.talk_compose_send).setOnClickListener(view -> send());
        // The record holder takes the touches for slide-to-cancel.
        findViewById(R.id.talk_compose_record_holder).setOnTouchListener(this::onSlide);

        suggestionAdapter = new SuggestionAdapter(picasso, this);
        SuggestionLayoutManager layoutManager = new SuggestionLayoutManager(getContext());
        // Items gather at the bottom of the list, next to the input.
        layoutManager.setStackFromEnd(true);
        suggestionList.setLayoutManager(layoutManager);
        suggestionList.setAdapter(suggestionAdapter);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what delivers the onEvent methods below; detach unregisters, keeping the
        // two balanced.
        EventBus.getDefault().register(this);
        // Tag changes are filtered, then emitted only after 650 ms without typing and only when
        // they differ from the last one, mapped to a request, and observed on the main thread
        // because showSuggestions changes views.
        subscriptions.add(TagSuggestionObservable.create(messageInput)
                .filter(ResponseValueFunc.getInstance())
                .debounce(650, TimeUnit.MILLISECONDS).distinctUntilChanged()
                .flatMap(ComposeViewMapper.create(this))
                .onErrorResumeNext(ErrorMapper.getInstance())
                .map(ListMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ComposeListAction.create(this)));
    }

    @Override protected void onDetachedFromWindow() {
        // Clearing first stops late suggestion results from reaching a detached view.
        subscriptions.clear();
        if (recordFile != null) {
            // Marked cancelled before the stop, so a stopped event handled afterwards drops the
            // file.
            cancelled = true;
            AudioManager.getInstance(getContext()).stopRecording();
        }
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** The mic: stops a running recording, or asks for the permissions and starts one. */
    static void requestRecordPermission(TalkComposeView composeView, View view) {
        // A tap while recording only stops; the outcome arrives as a RecordingStoppedEvent.
        if (composeView.recordFile != null) {
            AudioManager.getInstance(composeView.getContext()).stopRecording();
            return;
        }
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) composeView.getContext();
        // Both permissions are needed: one for the microphone and one for writing the file.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            composeView.startRecording();
        } else {
            // ComposeTalkActivity.onRequestPermissionsResult starts the recording on a grant.
            ActivityCompat.requestPermissions(activity, PermissionGroups.storageAudioPermissions, 1);
        }
    }

    public void startRecording() {
        // A second start while recording is ignored.
        if (recordFile != null) return;
        // Starting a new recording first discards any kept one.
        deleteRecording();
        cancelled = false;
        // The file is named by the current time in milliseconds.
        recordFile = ResourceCache.getLocalFile(getContext(), "talk_" + System.currentTimeMillis());
        // Shows 00:00 until the first progress event.
        infoText.setText(getContext().getString(R.string.talk_compose_recording, "00:00"));
        discardButton.setVisibility(VISIBLE);
        AudioManager.getInstance(getContext()).startRecording(recordFile);
    }

    /** Drops the recording in progress, or the kept one, without asking. */
    static void discardRecording(TalkComposeView composeView, View view) {
        if (composeView.recordFile != null) {
            // Set before stopping so the stopped event treats the result as cancelled.
            composeView.cancelled = true;
            AudioManager.getInstance(composeView.getContext()).stopRecording();
        } else {
            composeView.deleteRecording();
        }
    }

    /** Slide the recording bar to the left by more than 80dp to cancel. */
    private boolean onSlide(View view, MotionEvent event) {
        // Outside a recording the touch is not consumed, so other handlers still get it.
        if (recordFile == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                slideStartX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 80dp in pixels: at density 2 this is 160, so a finger moving left from x=400 to
                // x=230 (170 px) cancels.
                if (slideStartX - event.getX() > 80 * getResources().getDisplayMetrics().density) {
                    slideStartX = -1;
                    discardRecording(this, view);
                }
                return true;
            default:
                return true;
        }
    }

    public void onEvent(RecordingProgressEvent event) {
        if (recordFile == null) return;
        infoText.setText(getContext().getString(R.string.talk_compose_recording,
                String.format("%02d:%02d", event.elapsed / 60000, (event.elapsed / 1000) % 60)));
    }

    public void onEvent(RecordingStoppedEvent event) {
        // Events that come when this view has no recording running are ignored.
        if (recordFile == null) return;
        String path = recordFile.getAbsolutePath();
        // Cleared before the branches, so the mic starts a new recording whatever the outcome.
        recordFile = null;
        discardButton.setVisibility(GONE);
        // A cancel or a stop without a result keeps nothing; the path is posted to a handler and
        // the cancelled message is shown.
        if (cancelled || event.item == null) {
            new Handler(ViewMessageCallback.getInstance()).obtainMessage(0, path).sendToTarget();
            infoText.setText(R.string.error_record_cancelled);
        } else if (event.item.endTime < 3000) {
            new Handler(ViewMessageCallback.getInstance()).obtainMessage(0, path).sendToTarget();
            infoText.setText(getContext().getString(R.string.recorded_duration_too_short, 3));
        } else {
            showRecording(path, event.item.endTime);
        }
    }

    /** The recorder failed: nothing was kept. */
    public void onEvent(RecordingCancelledEvent event) {
        if (recordFile == null) return;
        // The path is read before recordFile is cleared, since it is needed for the message.
        new Handler(ViewMessageCallback.getInstance()).obtainMessage(0, recordFile.getAbsolutePath()).sendToTarget();
        recordFile = null;
        discardButton.setVisibility(GONE);
        infoText.setText(R.string.error_record_cancelled);
    }

    /** Shows a kept recording, also one restored from a failed post. */
    public void restoreRecording(String text, String audioPath, long durationMs) {
        messageInput.setText(text);
        showRecording(audioPath, durationMs);
    }

    private void showRecording(String path, long durationMs) {
        audioPath = path;
        duration = durationMs;
        // Whole seconds, rounded down: 75400 ms gives 75 s, shown as 01:15.
        long seconds = durationMs / 1000;
        infoText.setText(getContext().getString(R.string.message_recorded,
                String.format("%02d:%02d", seconds / 60, seconds % 60)));
        deleteButton.setVisibility(VISIBLE);
    }

    static void onDeleteActionClicked(TalkComposeView composeView, View view) {
        new AlertDialog.Builder(composeView.getContext())
                .setMessage(R.string.talk_compose_delete_message)
                .setPositiveButton(R.string.btn_delete, DialogClickListener.create(composeView))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static void onDeleteConfirmed(TalkComposeView composeView, DialogInterface dialog, int which) {
        composeView.deleteRecording();
    }

    private void deleteRecording() {
        if (audioPath != null) {
            // The kept path goes to a background thread before the fields are reset.
            new Thread(ShowTextRunnable.create(audioPath)).start();
        }
        audioPath = null;
        duration = 0;
        deleteButton.setVisibility(GONE);
        // Puts the info text back to the initial record prompt.
        infoText.setText(R.string.talk_compose_record);
    }

    static void deleteFile(String path) {
        FileUtils.deletePath(path);
    }

    static boolean deleteFileFromMessage(Message message) {
        // The message object must be a String path; returning true marks the message handled.
        deleteFile((String) message.obj);
        return true;
    }

    /** Hands the talk to TalkComposeIntentService, which posts it in the background. */
    private void send() {
        // Checked in this order: a logged-out user gets the sign-up prompt even when a recording
        // exists.
        if (votoxDataStore.isLoggedOut()) {
            Snackbar.make(this, R.string.snack_signup_required_new_talk, Snackbar.LENGTH_SHORT).show();
        } else if (audioPath == null) {
            Snackbar.make(this, R.string.talk_compose_no_recording, Snackbar.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getContext(), TalkComposeIntentService.class);
            // These extra keys are what TalkComposeIntentService gets: the text, the file path and
            // the duration in milliseconds.
            intent.putExtra("talk.message", messageInput.getText().toString());
            intent.putExtra("talk.audio.path", audioPath);
            intent.putExtra("talk.duration", duration);
            getContext().startService(intent);
            ((Activity) getContext()).finish();
        }
    }

    static Observable loadSuggestions(TalkComposeView composeView, TagSuggestion suggestion) {
        // The span is stored before the request so replaceTag knows what to replace; type -1 gives
        // an empty list, which hides the list, type 0 asks for mentions and any other type for
        // hashtags.
        composeView.startPosition = suggestion.resultStartPosition;
        composeView.mentionLength = suggestion.resultLength;
        Observable source = suggestion.type == -1 ?
                Observable.just(Collections.emptyList()) :
                suggestion.type == 0 ?
                        composeView.votoxService.mentions(suggestion.tag) :
                        composeView.votoxService.hashtags(suggestion.tag);
        return source.onErrorResumeNext(ErrorMapper.getInstance());
    }

    static Observable suggestionError(Throwable e) {
        // Failures are logged and turned into an empty list, so the stream goes on and the list is
        // hidden.
        Timber.e(e, "Failed to get suggestions");
        return Observable.just(Collections.emptyList());
    }

    /** The list is read from the bottom up, so the first suggestion goes last. */
    static List reverseList(List suggestions) {
        // Reverses the given list in place and returns that same list.
        Collections.reverse(suggestions);
        return suggestions;
    }

    static void showSuggestions(TalkComposeView composeView, List suggestions) {
        if (suggestions.isEmpty()) {
            composeView.suggestionAdapter.clear();
            composeView.suggestionList.setVisibility(GONE);
        } else {
            // The type of the first element picks whether the adapter shows users or hashtags.
            if (suggestions.get(0) instanceof User) {
                composeView.suggestionAdapter.setUsers(suggestions);
            } else if (suggestions.get(0) instanceof Hashtag) {
                composeView.suggestionAdapter.setHashtags(suggestions);
            }
            // Scrolls to the last item, which stacking from the end places at the bottom.
            composeView.suggestionList.scrollToPosition(composeView.suggestionAdapter.getItemCount() - 1);
            composeView.suggestionList.setVisibility(VISIBLE);
        }
    }

    @Override public void onUserClicked(User user) {
        // The trailing space lets typing continue after the inserted tag.
        replaceTag("@" + user.getUsername() + " ");
    }

    @Override public void onHashtagClicked(Hashtag hashtag) {
        replaceTag("#" + hashtag.name + " ");
    }

    private void replaceTag(String substitution) {
        if (startPosition < 0 || mentionLength < 0) return;
        suggestionList.setVisibility(GONE);
        StringBuilder text = new StringBuilder(messageInput.getText());
        // If the text is "hi #mu" and the span starts at 3 with length 3, characters 3 to 6 become
        // "#music ", giving "hi #music ".
        text.replace(startPosition, startPosition + mentionLength, substitution);
        messageInput.setText(text);
        // Places the cursor after the inserted text: 3 + 7 = 10 in the example above.
        messageInput.setSelection(startPosition + substitution.length());
    }
}
