/*
 * Screen for composing a message to one recipient, either as typed text or as a voice note
 * recorded while the send button is held. onCreate registers on the EventBus, binds views, injects
 * services and loads the recipient from the Intent, closing when none is found; setUpViews then
 * fills the recipient header and wires the send button. updateSendButton switches the button
 * between a send click listener when text exists and a press-to-record touch listener when the
 * input is empty. onTouch starts and stops recordings, while AudioManager reports back through
 * EventBus onEvent handlers that run the timer, update progress and keep or delete the recorded
 * file. The location button reverse-geocodes the recipient and runs an Rx chain that checks
 * location settings, fetches a location and sends an update.
 */
package com.renrorix.apps.votox.ui.messages;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.parcelable.Recipient;
import com.renrorix.apps.votox.event.MessageCountEvent;
import com.renrorix.apps.votox.retry.Timeouts;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.AvatarLoader;
import com.renrorix.apps.votox.util.PermissionGroups;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.common.io.FileUtils;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.location.LocationProvider;
import com.renrorix.location.geocoding.Geocoder;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.renrorix.libs.media.event.ErrorEvent;
import com.renrorix.libs.media.event.RecordingCancelledEvent;
import com.renrorix.libs.media.event.RecordingProgressEvent;
import com.renrorix.libs.media.event.RecordingStartedEvent;
import com.renrorix.libs.media.event.RecordingStoppedEvent;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendMessageActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult.
     */
    static final int OPEN_SETTINGS = 0;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.kumo) TextView kumoText;
    @Bind(R.id.kumo_image) ImageView kumoImage;
    @Bind(R.id.location_button) ImageButton locationButton;
    @Bind(R.id.message_input) EditText messageEdit;
    @Bind(R.id.clear_button) ImageButton clearButton;
    @Bind(R.id.send_button) ImageSwitcher sendButton;
    @Bind(R.id.recipient_profile) ImageView recipientProfile;
    @Bind(R.id.recipient_user) TextView recipientUserText;
    @Bind(R.id.recipient_location) TextView recipientLocaionText;
    @Bind(R.id.voice_note_pulse) ImageView voicePulse;
    @Bind(R.id.voice_note_slide_to_cancel) TextView slideText;
    @Bind(R.id.voice_note_layout) View voiceNoteHolder;
    @Bind(R.id.voice_note_info) TextView recordProgressText;
    @Bind(R.id.message_text) TextView messageCostText;
    @Bind(R.id.message_nice_words_text) TextView messageNiceWordsText;
    @Inject VotoxService apiService;
    @Inject LocationProvider locationClient;
    @Inject com.squareup.picasso.Picasso picasso;
    @Inject SessionManager userSession;
    @Inject com.google.gson.Gson gson;
    /**
     * Set by loadRecipient; setUpViews and onLocationClick read its fields.
     */
    Recipient recipient;
    String origin;
    /**
     * Holds the Rx chain started by onLocationClick so a new click, a cancelled settings dialog or
     * onDestroy can unsubscribe it.
     */
    protected Subscription locationSubscription;
    /**
     * True while the send button shows the mic and records on touch; updateSendButton flips it
     * when the text goes from empty to non-empty and back.
     */
    private boolean showMic = true;
    private boolean isLocating = false;
    private boolean recording = false;
    /**
     * X position where the current drag started, or -1 when no drag is tracked; onTouch sets it on
     * the first move and stopRecording resets it.
     */
    private float touchStartX = -1;
    private Animation pulseAnimation;
    /**
     * Leftward drag distance in pixels, from 80 dp, beyond which a recording is cancelled.
     */
    private float slideThreshold;
    /**
     * Absolute paths of cancelled recordings. stopRecording adds them and the RecordingStoppedEvent
     * handler removes them, deleting the file instead of keeping it.
     */
    private Set<String> cancelledPaths = new TreeSet<>();
    /**
     * Single send listener instance, reattached whenever a recording ends or text appears.
     */
    private SendMessageClickListener sendClickListener = new SendMessageClickListener(this);
    /**
     * Set from the ask.question Intent extra; switches the screen to a fixed recipient and a
     * send-only button.
     */
    boolean askQuestion = false;
    /**
     * Held only while recording: acquired in startRecording and released in stopRecording or
     * onDestroy.
     */
    private android.os.PowerManager.WakeLock wakeLock;
    /**
     * Recording kept by the RecordingStoppedEvent handler; discardRecording clears it.
     */
    PlaybackItem voiceNote;
    File recordingFile;
    /**
     * Start time of the latest recording, used by onTouch to ignore presses within 1 s of it.
     */
    private long recordStartTime;
    /**
     * Set once the send button has been pressed; onStop releases the recorder only when it is
     * true.
     */
    private boolean touchHeld;
    /**
     * Max-duration timer started on RecordingStartedEvent; cancelled on a new press, in
     * stopRecording and when the stop event arrives.
     */
    private Subscription timerSubscription;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // onDestroy unregisters; between the two, the onEvent handlers below receive recording and
        // message-count events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.message_send_activity);
        ButterKnife.bind(this);
        // Injection runs before setUpViews, which uses picasso and userSession.
        VotoxApplication.from(this).getComponent().injectSendMessageActivity(this);
        // Without a recipient the activity closes before setUpViews, which reads recipient fields.
        if (!loadRecipient(getIntent())) {
            finish();
        } else {
            setUpViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button closes with any shared-element return transition rather
            // than a plain finish.
            supportFinishAfterTransition();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onStop() {
        // Stops as a cancel: if the current file has not been cancelled yet, its path is marked so
        // the stop event for it deletes the file.
        stopRecording(true);
        // The recorder is released only when one exists and the button has been pressed.
        if (AudioManager.getInstance(this).getRecorder() != null && touchHeld) {
            AudioManager.getInstance(this).release();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        // Releases a wake lock left over from a recording that did not stop; release errors are
        // ignored.
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();
    }

    /**
     * Returns true when a recipient is available: ask-question Intents get a fixed recipient,
     * others read the parcelable under votox.recipient. A missing Intent or an exception while
     * reading extras ends in finish and false; a null parcelable returns false without calling
     * finish here.
     */
    private boolean loadRecipient(Intent intent) {
        if (intent != null) {
            // In ask-question mode origin is never read from the Intent and stays null.
            askQuestion = intent.getBooleanExtra("ask.question", false);
            if (askQuestion) {
                Recipient r = new Recipient();
                r.id = 1L;
                r.name = "Votox Captain";
                r.gender = "M";
                r.address = "Cypress, California";
                r.latitude = 33.8006025;
                r.longitude = -118.0139505;
                r.country = "US";
                r.color = "#FFFFFF";
                r.avatarPath = "profile/admin?v=110000";
                recipient = r;
                return true;
            }
            try {
                recipient = intent.getParcelableExtra("votox.recipient");
                origin = intent.getStringExtra("origin");
                return recipient != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        return false;
    }

    private void setUpViews() {
        setupToolbar(toolbar);
        if (askQuestion) {
            setTitle(R.string.settings_ask_a_question);
            kumoImage.setVisibility(View.GONE);
            locationButton.setVisibility(View.GONE);
            messageCostText.setText(getString(R.string.message_ask_question));
            messageNiceWordsText.setText(R.string.message_ask_question_details);
            kumoText.setVisibility(View.GONE);
        } else {
            messageCostText.setText(Html.fromHtml(getString(R.string.message_cost)));
            setTitle(R.string.title_send_message);
            // Shows the stored user point count; a MessageCountEvent later overwrites this text.
            kumoText.setText(AppPrefs.getUserPoint(this) + "");
            // The text watcher is added only at the end of this method, so restoring the draft
            // fires no watcher callback; updateSendButton below picks up the restored text
            // instead.
            String lm = AppPrefs.getLastMessage(this);
            if (!TextUtils.isEmpty(lm)) {
                sendButton.setClickable(true);
                messageEdit.setText(lm);
            }
        }
        // Without an avatar path, a letter tile is drawn at 100 dp from the name's first character
        // and the recipient colour, which needs a non-empty name.
        if (TextUtils.isEmpty(recipient.avatarPath)) {
            LetterTileDrawable d = new LetterTileDrawable(getResources());
            int color = ColorUtils.parse(recipient.color);
            d.bindTo(recipient.name.charAt(0), color, true);
            recipientProfile.setImageBitmap(d.toBitmap(DimensionUtils.dpToPx(100.0F)));
        } else {
            AvatarLoader.loadAvatar(recipientProfile, picasso, recipient.name, recipient.color, recipient.avatarPath);
        }
        ProfileViews.setGenderIcon(recipientUserText, recipient.gender, getResources());
        ProfileViews.setProfileSummary(recipientUserText, recipient.name, recipient.age, userSession, getResources());
        ProfileViews.setDistanceText(recipientLocaionText, recipient.latitude, recipient.longitude, recipient.address, userSession, getResources());
        ViewCompat.setElevation(sendButton, 4);
        // The factory must be set before updateSendButton calls setImageResource, which draws on
        // the views the factory creates.
        sendButton.setFactory(SendMessageViewFactory.create(this));
        sendButton.setOnClickListener(sendClickListener);
        // Runs after the draft is restored: with text it installs the send listener, with empty
        // text the record touch listener.
        updateSendButton(messageEdit.getText()); //Set up the send-message button
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.mic_pulse);
        // 80 dp converted to pixels for the drag-to-cancel check in onTouch.
        slideThreshold = DimensionUtils.dpToPixels(this, 80.0F);
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));
    }

    /**
     * Builds a square, centred ImageView sized by message_avatar_size, with FrameLayout params for
     * a frame parent.
     */
    final View createAvatarView() {
        ImageView iv = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.message_avatar_size);
        iv.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER);
        return iv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case OPEN_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        //User enabled GPS
                        Timber.d("User enabled location");
                        break;
                    case RESULT_CANCELED:
                        // User chose not to make required location settings changes.
                        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                            locationSubscription.unsubscribe();
                        }
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.location_button)
    public void onLocationClick() {
        try {
            // A zero latitude or longitude counts as a missing location, and the click then does
            // nothing.
            if (recipient == null || recipient.latitude == 0 || recipient.longitude == 0) return;
            // Reverse-geocodes the recipient's coordinates to one address on the io scheduler and
            // hands the result to SendStringAction on the main thread.
            Geocoder.getAddress(this, recipient.latitude, recipient.longitude, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SendStringAction.create(this),
                            SendFailureAction.getInstance());
            // Drop a location request that is still running
            if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                locationSubscription.unsubscribe();
            }
            //Build a location request
            final LocationRequest locationRequest = LocationProvider.createLocationRequest();
            // Stages run in order on the io scheduler: settings check, LocationSettingsAction,
            // LocationSettingsFunction, LocationConsumer, LocationMapFunction, StringConsumer,
            // then SendMessageFunc; only the final result is delivered on the main thread.
            locationSubscription = locationClient.checkLocationSettings(new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .setAlwaysShow(true)
                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(LocationSettingsAction.create(this))
                    .flatMap(LocationSettingsFunction.create(this, locationRequest))
                    .doOnNext(LocationConsumer.create(userSession))
                    .flatMap(LocationMapFunction.create(locationClient))
                    .doOnNext(StringConsumer.create(userSession))
                    .flatMap(SendMessageFunc.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SendResponseAction.getInstance(), SendErrorAction.getInstance());
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores the new address on the recipient and redraws the distance text with it.
     */
    void updateAddress(final String address) {
        recipient.address = address;
        ProfileViews.setDistanceText(recipientLocaionText, recipient.latitude, recipient.longitude, address, userSession, getResources());
    }

    static void logAddressError(Throwable throwable) {
        Timber.e("Failed to update the address");
    }

    /**
     * Only RESOLUTION_REQUIRED acts: it opens the system dialog, whose answer returns to
     * onActivityResult under OPEN_SETTINGS; other status codes are ignored.
     */
    void resolveLocationSettings(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                //Req Settings change
                try {
                    status.startResolutionForResult(this, OPEN_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Timber.e("Error opening settings activity.", e);
                }
                break;
        }
    }

    /**
     * Returns the provider's location updates for the request; the settings result is not
     * consulted.
     */
    Observable requestLocationUpdates(final LocationRequest locationRequest, final LocationSettingsResult s) {
        return locationClient.getUpdatedLocation(locationRequest);
    }

    /**
     * Posts the session's stored latitude, longitude and address to the API with an empty final
     * argument.
     */
    Observable updateLocation(final String address) {
        return apiService.updateLocation(userSession.getLatitude(), userSession.getLongitude(), userSession.getAddress(), "");
    }


    static void handleResponse(Response response) {
    }

    static void ignoreError(Throwable throwable) {
    }

    /**
     * Always ends the timer and releases the wake lock, then stops the recorder and restores the
     * idle views and button position. Example: a first cancel for a file adds its path and resets;
     * a second cancel for the same file returns right after releasing the wake lock.
     */
    private void stopRecording(boolean cancelled) {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception ignore) {
            }
        }
        // A cancel only resets the views once per recording file
        if (cancelled && (recordingFile == null || !cancelledPaths.add(recordingFile.getAbsolutePath()))) {
            return;
        }
        // The RecordingStoppedEvent handler below checks cancelledPaths to decide whether the file
        // is kept or deleted.
        AudioManager.getInstance(this).stopRecording();
        voicePulse.setVisibility(View.GONE);
        voicePulse.clearAnimation();
        voiceNoteHolder.setVisibility(View.GONE);
        // Shrinks the button back from the 2x scale set in startRecording.
        sendButton.animate().scaleX(1.0f)
                .scaleY(1.0f)
                .setInterpolator(new OvershootInterpolator(5))
                .setDuration(200)
                .start();
        touchStartX = -1;
        recording = false;
        // Undoes the right margin added while dragging in onTouch.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        lp.rightMargin = 0;
        sendButton.setLayoutParams(lp);
        slideText.setAlpha(1);
        locationButton.setVisibility(View.VISIBLE);
        recording = false;
    }

    /**
     * Either permission needing a rationale is enough to show the Snackbar first.
     */
    private void requestRecordPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Never ask again" checkbox.
            Snackbar.make(sendButton, R.string.permission_record_audio_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.snackbar_action))
                    .setAction(android.R.string.ok, SendButtonClickListener.create(this))
                    .show();
        } else {
            // Audio and storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
        }
    }

    /**
     * Requests the audio and storage group directly with code 1, the same request as the
     * no-rationale path above.
     */
    void requestAudioPermissions(View view) {
        ActivityCompat.requestPermissions(this, PermissionGroups.storageAudioPermissions, 1);
    }

    /**
     * Marks recording, stores the start time, keeps the screen on, names a new cache file after
     * the current time and switches the views before AudioManager starts writing to that file.
     */
    private void startRecording() {
        recording = true;
        recordStartTime = System.currentTimeMillis();
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM keeps the screen on while recording; ON_AFTER_RELEASE resets the user
            // activity timer when the lock is released.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "audio record lock");
            wakeLock.acquire();
        }
        // The name reads the clock a second time, so it can differ slightly from recordStartTime.
        recordingFile = new File(getExternalCacheDir(), "message_" + System.currentTimeMillis());
        recordProgressText.setText("00:00");
        locationButton.setVisibility(View.INVISIBLE);
        voicePulse.setVisibility(View.VISIBLE);
        voiceNoteHolder.setVisibility(View.VISIBLE);
        // Stops the parent from taking over the touch stream, so MOVE and UP keep reaching onTouch
        // during a slide.
        sendButton.getParent().requestDisallowInterceptTouchEvent(true);
        // Doubles the button size; stopRecording scales it back to 1.
        sendButton.animate().scaleX(2f)
                .scaleY(2f)
                .setInterpolator(new OvershootInterpolator(5))
                .setDuration(200)
                .start();
        AudioManager.getInstance(this).startRecording(recordingFile);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchHeld = true;
            // A new press cancels a max-duration timer that is still running.
            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            // Clear the click listener while the touch records
            sendButton.setOnClickListener(null);
            // Within 1 s of the last start it returns without recording. E.g. start at t=5000
            // and press at t=5600. The click listener comes back with the text (updateSendButton).
            if (recording || (System.currentTimeMillis() - recordStartTime < 1000)) return true;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestRecordPermissions();
            } else {
                startRecording();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // An UP with no active recording, for example after the 1 s guard or a permission
            // request, ends here.
            if (!recording) return true;
            recording = false;
            stopRecording(event.getAction() == MotionEvent.ACTION_CANCEL);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && recording) {
            // The finger's X in the parent: the touch X inside the button plus the button's left
            // edge, so shifting the button with the margin does not change the measured position.
            float currentX = event.getX() + view.getX();
            if (touchStartX != -1) {
                // Positive when the finger has moved left of where the drag began.
                float deltaX = (touchStartX - currentX);
                // Example: with a 240 px threshold, a 250 px drag cancels and returns false.
                if (deltaX > slideThreshold) {
                    recording = false;
                    stopRecording(true);
                    return false;
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
                    if (deltaX > 0) {
                        // The button follows the finger left by the same pixel distance; rightward
                        // drags leave it in place.
                        lp.rightMargin = (int) (deltaX);
                        sendButton.setLayoutParams(lp);
                        // Fade the slide hint out as the button nears the cancel threshold
                        float alpha = 1 - deltaX / slideThreshold;
                        // Example: a 120 px drag with a 240 px threshold gives alpha 0.5.
                        if (alpha > 1) {
                            alpha = 1;
                        } else if (alpha < 0) {
                            alpha = 0;
                        }
                        slideText.setAlpha(alpha);
                    }
                }
            }
            // The first move after a press only records the start point, so no delta applies to
            // it.
            if (touchStartX == -1) {
                touchStartX = currentX;
            }
        }
        // Lets the view run its own touch handling before the event is reported as handled.
        view.onTouchEvent(event);
        return handled;
    }


    /**
     * Shows the updated message count on the main thread; the null check covers a field that is
     * not bound.
     */
    public void onEventMainThread(MessageCountEvent event){
        if(kumoText != null)
            kumoText.setText(event.messageCount+"");
    }
    /**
     * Starts the max-duration timer and restarts the pulse animation from its beginning.
     */
    public void onEvent(RecordingStartedEvent event) {
        timerSubscription = Timeouts.subscribeWithTimeout(SendResultAction.create(this), SendThrowableAction.getInstance());
        pulseAnimation.reset();
        voicePulse.startAnimation(pulseAnimation);
    }

    /**
     * Stops as a completed recording, not a cancel, so the file is kept if it is long enough; does
     * nothing when no recording is active.
     */
    void onMaxDurationReached(Object caller) {
        if (recording) {
            Timber.d("Max recording duration reached");
            recording = false;
            stopRecording(false);
        }
    }

    static void logGenericError(Throwable throwable) {
        Timber.d("Something went wrong");
    }

    @SuppressWarnings("unused")
    public void onEvent(RecordingStoppedEvent event) {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        voicePulse.clearAnimation();
        // remove both tests and clears the path, so the same path cannot match a later event.
        if (cancelledPaths.remove(event.item.uri)) {
            Snackbar.make(sendButton, R.string.error_record_cancelled, Snackbar.LENGTH_SHORT).show();
            FileUtils.delete(event.item.uri);
        } else if (event.item.endTime < 1000) {
            // too short
            Snackbar.make(sendButton, R.string.error_record_too_short, Snackbar.LENGTH_SHORT).show();
            FileUtils.delete(event.item.uri);
        } else {
            voiceNote = event.item;
            clearButton.setOnClickListener(SendAttachmentClickListener.create(this, event));
            clearButton.setVisibility(View.VISIBLE);
            // Example: endTime 75000 ms gives 75 s, shown as 01:15.
            long seconds = event.item.endTime / 1000;
            messageEdit.setText(getString(R.string.message_recorded, String.format("%02d:%02d", seconds / 60, (seconds % 60))));
            // Disabling the input keeps the summary from being edited while a voice note is
            // attached.
            messageEdit.setEnabled(false);
        }
        sendButton.setOnClickListener(sendClickListener); // Restore the send click listener
    }

    /**
     * Deletes the kept file, hides the given discard view and re-enables an empty input for
     * typing.
     */
    void discardRecording(RecordingStoppedEvent event, View view) {
        voiceNote = null;
        FileUtils.delete(event.item.uri);
        view.setVisibility(View.GONE);
        messageEdit.setEnabled(true);
        messageEdit.setText("");
    }


    @SuppressWarnings("unused")
    public void onEvent(RecordingProgressEvent event) {
        // Example: 125000 ms elapsed gives 125 s, shown as 02:05.
        long seconds = event.elapsed / 1000;
        recordProgressText.setText(String.format("%02d:%02d", seconds / 60, (seconds % 60)));
    }

    @SuppressWarnings("unused")
    public void onEvent(RecordingCancelledEvent event) {
        voicePulse.clearAnimation();
        stopRecording(true);
    }


    @SuppressWarnings("unused")
    public void onEvent(ErrorEvent event) {
        if (!TextUtils.isEmpty(event.message)) {
            Crashlytics.getInstance();
            Crashlytics.log(event.message);
        } else if (event.throwable != null) {
            Crashlytics.getInstance();
            Crashlytics.logException(event.throwable);
        }
    }

    /**
     * In ask-question mode only the send icon is set. Otherwise non-empty text switches from mic
     * to send once, cancelling any active recording, and empty text restores the mic and the touch
     * listener; a null editable changes nothing.
     */
    void updateSendButton(Editable editable) {
        if (askQuestion) {
            sendButton.setImageResource(R.drawable.ic_send_light);
            return;
        }
        if (editable != null) {
            if (editable.toString().length() > 0) { // We have text, show a send button
                if (showMic) { // Only change it if it was showing the mic (microphone)
                    showMic = false;
                    // Hide the mic button
                    sendButton.setOnTouchListener(null); // remove the touch listener for record as we have text now
                    sendButton.setOnClickListener(sendClickListener);
                    // Typing while recording cancels the recording.
                    if (recording) stopRecording(true);
                    sendButton.setImageResource(R.drawable.ic_send_light);
                }
            } else { // We are empty, just hide the send show the mic
                // Runs on every empty-text change, not only on a transition, so the touch listener
                // and mic icon are set again each time.
                showMic = true;
                sendButton.setOnTouchListener(this);
                sendButton.setImageResource(R.drawable.ic_mic_white_24dp);
            }
        }
    }
}
