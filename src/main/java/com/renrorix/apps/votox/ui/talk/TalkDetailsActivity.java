/*
 * Shows one talk named by an intent's data URI and lets the user play it, like it and open its
 * comments. handleIntent parses the id from the URI, loadTalk reads the Talk from Realm or fetches
 * it from the service, and showTalk fills the toolbar, images, counters, location and the circular
 * seek bar. Playback goes through the shared AudioManager: the audio is cached to a file,
 * downloaded first when absent, and EventBus playback events, received only between onStart and
 * onStop, move the seek bar and the four digit TimelyViews. A like is sent to the service, then
 * mirrored into the persisted LikedTalk set and the cached Talk's count. Results that arrive on an
 * io thread are passed back with runOnUiThread before any view is touched.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.Response;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.LikedTalk;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.ui.widget.CircularSeekBar;
import com.renrorix.apps.votox.ui.widget.CircularSeekBarListener;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;
import com.renrorix.apps.votox.ui.widget.timely.TimelyView;
import com.renrorix.apps.votox.ui.widget.timely.model.ShapeFactory;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.Snackbars;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.renrorix.apps.votox.retry.DownloadToFileOnSubscribe;
import com.renrorix.apps.votox.talk.LikedTalkChecker;
import com.renrorix.apps.votox.talk.TalkPlayer;
import com.renrorix.common.ui.DimensionUtils;
import com.renrorix.common.ui.ToastUtils;
import com.renrorix.geo.format.AddressFormatter;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.event.AudioRouteChangedEvent;
import com.renrorix.libs.media.event.PlaybackCompleteEvent;
import com.renrorix.libs.media.event.PlaybackSeekEvent;
import com.renrorix.libs.media.event.PlaybackTickEvent;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.NumberFormat;

import javax.inject.Inject;

import io.realm.Realm;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles displaying details of a Talk
 * and allows the user to play it or view its comments.
 */
public class TalkDetailsActivity extends BaseActivity implements CircularSeekBarListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.talk_item_player_action)
    PlayPauseView playPauseView;

    @Bind(R.id.talk_location)
    TextView locationText;

    @Bind(R.id.talk_content)
    TextView contentText;

    @Bind(R.id.talk_play_counter)
    TextView playCounterText;

    @Bind(R.id.talk_comments)
    TextView commentsText;

    @Bind(R.id.talk_like_counter)
    TextView likeCounterText;

    @Bind(R.id.talk_background)
    ImageView talkBackground;

    @Bind(R.id.talk_image)
    ImageView talkImage;

    @Bind(R.id.talk_player_progress)
    CircularSeekBar seekBar;

    @Bind({R.id.talk_time_minutes_upper, R.id.talk_time_minutes_lower, R.id.talk_time_seconds_upper,
            R.id.talk_time_seconds_lower})
    TimelyView[] timelyViews;

    @Inject Realm realm;
    @Inject SessionManager session;
    @Inject Picasso imageLoader;
    @Inject VotoxService service;

    /**
     * These stay null until the options menu has been inflated in onCreateOptionsMenu or looked up
     * in onPrepareOptionsMenu.
     */
    MenuItem reportMenuItem, messageMenuItem, likeMenuItem;
    CircleTransform profileImageTransform = new CircleTransform();
    @Inject BlurTransform backgroundTransform;

    /**
     * voiceSubscription holds an audio download in progress and is set back to null once the file
     * plays; likeSubscription is non-null while a like request runs, which blocks another toggle
     * from the menu.
     */
    private Subscription voiceSubscription;
    private Subscription likeSubscription;
    /**
     * subscriptions holds the server fetch of the talk; it and both single subscriptions are
     * unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Talk's unique ID
     */
    private long talkId;

    /**
     * Talk's data object
     */
    private Talk talk;

    /**
     * Tells if activity has been stopped recently.
     * Used to control logic for onStart() method.
     */
    private boolean stopped;

    /**
     * The playback item this screen follows; tick and seek events read its position, which the
     * code treats as milliseconds when it divides by 1000.
     */
    private PlaybackItem mediaTrack;

    /**
     * Digit last drawn in each TimelyView, in the same slot order as timelyViews; -1 marks a slot
     * not drawn yet, so the first updateTimer call always animates it, and slot 0 is never changed
     * by updateTimer.
     */
    int[] timelyDigits = {-1, -1, -1, -1};
    /**
     * Whole second last passed to the timer from tick events, so several ticks within one second
     * call updateTimer once.
     */
    private int lastSecond = -1;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.talk_details_activity);
        // Views must be bound before the next line touches timelyViews.
        ButterKnife.bind(this);

        // The upper minutes digit is never animated, so show it as 0
        timelyViews[0].setControlPoints(ShapeFactory.pointsFor(0));

        // Injection fills realm, session, imageLoader, service and backgroundTransform, which
        // loadTalk and showTalk rely on, so it has to run before handleIntent and loadTalk below.
        VotoxApplication.from(this).getComponent().injectTalkDetailsActivity(this);

        // showTalk reads the title and subtitle labels as the toolbar's children 1 and 2: no title
        // before the navigation button, and both labels made right after it, before the menu's.
        setTitle("");
        setupToolbar(toolbar);
        toolbar.setTitle(" ");
        toolbar.setSubtitle(" ");

        // handleIntent already calls finish() on an invalid intent, so only a log remains for that
        // case.
        if (handleIntent(getIntent())) {
            loadTalk();
        } else {
            timber.log.Timber.w("Failed to init an intent");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets handleIntent read it through getIntent(); clearing talk
        // makes the handlers guarded by talk != null do nothing until the new talk is shown.
        setIntent(intent);
        talk = null;
        if (handleIntent(getIntent())) {
            loadTalk();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the talk fetch, audio download and like request so their callbacks cannot reach a
        // destroyed activity.
        subscriptions.unsubscribe();
        if (voiceSubscription != null) voiceSubscription.unsubscribe();
        if (likeSubscription != null) likeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.talk_details, menu);
        messageMenuItem = menu.findItem(R.id.menu_message);
        reportMenuItem = menu.findItem(R.id.menu_report);
        likeMenuItem = menu.findItem(R.id.menu_like);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch but the last reports the item as handled; the last one defers to the base
        // class, after opening a report when the report item was picked and a talk is loaded.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        } else if (item == likeMenuItem) {
            // While a like request is running likeSubscription is set, so extra taps are ignored
            // until finishLike or showLikeError clears it.
            if (likeSubscription == null)    toggleLike();
        } else if (item.getItemId() == R.id.menu_message) {
            if (talk != null) Navigator.openMessageToTalk(this, session, talk, talkImage);
        } else if (item.getItemId() == R.id.menu_share) {
            if (talk != null) Navigator.shareTalk(this, talk);
        } else {
            if (item.getItemId() == R.id.menu_report && talk != null) {
                Navigator.reportAsType1(this, talk.getId());
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Handles an intent from a source other than in-app
     *
     * @param intent to process
     * @return if the interaction was valid
     */
    private boolean handleIntent(Intent intent) {
        // Runs for every intent, valid or not, before the URI is checked.
        NotificationHelper.processNotificationIntentAsync(intent);
        // Handle normal start
        if (intent != null && intent.getData() != null) {
            try {
                // Get talk ID from url
                talkId = Long.parseLong(intent.getData().getLastPathSegment());

                NotificationHelper.deleteNotificationAsync(this, talkId);

                // Stop playback unless the talk being loaded is the one already playing
                if (! AudioManager.getInstance(this).isPlaying(talkId)) {
                    AudioManager.getInstance(this).stop();
                }
                return true;
            } catch (Exception e) {
                // ID could not be parsed so this url is invalid
            }
        }
        // Control reaches here when the intent is not valid
        finish();
        // Callers read false as the screen is closing and skip loadTalk.
        return false;
    }

    /**
     * Loads the talk from realm or remote server
     */
    private void loadTalk() {
        // A negative parsed id skips loading entirely, leaving the screen without content.
        if (talkId >= 0) {
            // Load talk from realm
            talk = realm.where(Talk.class).equalTo("id", talkId).findFirst();
            // On a Realm miss the talk comes from the network, and showTalk then runs later from
            // saveTalk instead of here.
            if (talk == null) {
                // Load talk from server
                subscriptions.add(service.talk(talkId)
                        .observeOn(Schedulers.io())
                        .subscribe(this::updateUserFlags, ErrorReportAction.create(this)));
            } else {
                showTalk();
            }
        }
    }

    /**
     * Runs on an io thread, so it opens and closes its own default Realm instead of using the
     * injected one, which belongs to the UI thread. The talk is marked blocked when its author's
     * id is in BlockedUser and liked when its own id is in LikedTalk.
     */
    private void updateUserFlags(Talk talk) {
        Realm realm = Realm.getDefaultInstance();
        // Check if the talk author is blocked
        boolean userBlocked = realm.where(BlockedUser.class)
                .equalTo("id", talk.getUserId())
                .count() > 0;
        // Check if talk is liked
        boolean talkLiked = realm.where(LikedTalk.class)
                .equalTo("id", talk.getId())
                .count() > 0;
        realm.close();
        //Update talk
        talk.setLiked(talkLiked);
        talk.setBlocked(userBlocked);

        // saveTalk writes through the injected realm and then updates views, so it is posted to
        // the UI thread.
        runOnUiThread(() -> saveTalk(talk));
    }

    void saveTalk(Talk talk) {
        realm.beginTransaction();
        // Save downloaded talk into realm
        this.talk = realm.copyToRealm(talk);
        realm.commitTransaction();
        showTalk();
    }

    final void showLoadError(Throwable throwable) {
        runOnUiThread(ReportErrorRunnable.create(TalkDetailsActivity.this, throwable));
    }

    final void showTalkError(Throwable throwable) {
        showErrorSnackbar(throwable, getString(R.string.error_talk));
    }

    @OnClick(R.id.talk_image)
    public void onTalkImageClick() {
        togglePlayback(true);
    }



    private void showTalk() {
        // Only a gender string starting with "M" counts as male; any other value, including an
        // empty string, picks the female icon and default images.
        boolean gender = talk.getGender().startsWith("M");
        // Set formatted title
        setTitle(ProfileViews.profileSummary(talk.getNickname(), talk.getBirthday(), session, getResources()));
        // Customize to add gender icon
        TextView profileLabel = (TextView) toolbar.getChildAt(1);
        if (profileLabel != null) {
            profileLabel.setCompoundDrawablePadding(DimensionUtils.dpToPx(this, 4.0F));
            profileLabel.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(gender ? R.drawable.ic_gender_male_white_24dp : R.drawable.ic_gender_female_white_24dp),
                    null, null, null
            );
            profileLabel.setOnClickListener(ActionClickListener.create(this));
        }
        // Set subtitle, talk age if less than a week or date of creation
        toolbar.setSubtitle(DateUtils.getRelativeTimeSpanString(talk.getCreated().getTime(),
                System.currentTimeMillis(), 1000L, DateUtils.FORMAT_ABBREV_MONTH));

        // Adjust location of subtitle
        if (toolbar.getChildAt(2) instanceof TextView) {
            TextView textView = (TextView) toolbar.getChildAt(2);
            if (textView != null) {
                textView.setPadding(DimensionUtils.dpToPx(this, 28.0F), 0, 0, 0);
            }
        }

        // Set talk owner image
        String imageUrl = talk.getPhotoUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // Show default image
            int backgroundImageId = gender ?
                    R.drawable.empty_profile_male_thumb : R.drawable.empty_profile_female_thumb;
            int profileImageId = gender ? R.drawable.empty_profile_male : R.drawable.empty_profile_female;

            imageLoader.load(backgroundImageId)
                    .transform(backgroundTransform)
                    .into(talkBackground);

            imageLoader.load(profileImageId)
                    .transform(profileImageTransform)
                    .into(talkImage);

        } else {
            // Load the talk owner's photo
            imageLoader.load(ResourceCache.cdnUrlTimestamped(imageUrl))
                    .transform(backgroundTransform)
                    .into(talkBackground);

            // The blurred background loads a timestamped CDN URL while the round profile image
            // loads the plain one.
            imageLoader.load(ResourceCache.cdnUrl(imageUrl))
                    .transform(profileImageTransform)
                    .into(talkImage);
        }
        // Set to progress max to total duration
        seekBar.setMax((int) talk.getDuration());
        seekBar.setColor(talk.getColor());
        // Register for changes
        seekBar.setOnSeekBarChangeListener(this);
        // Update time remaining
        updateTimer((int) (talk.getDuration() / 1000));

        // Style talk content
        ProfileViews.setStyledTags(session, contentText, talk.getContent(), -1, true, true);

        // Update content gravity once the number of lines is known
        contentText.post(RefreshRunnable.create(TalkDetailsActivity.this));

        // Make tag links clickable
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        // Adjust count texts
        playCounterText.setText(NumberFormat.getInstance().format(talk.getPlays()));
        // Counts use the default locale's number format, so 12345 appears as 12,345 under US
        // formatting.
        likeCounterText.setText(NumberFormat.getInstance().format(talk.getLikes()));
        commentsText.setText(NumberFormat.getInstance().format(talk.getComments()));

        // Adjust location text
        String address = talk.getAddress();
        // With a user location, a stored address wins, then text built by AddressFormatter from
        // both locations, and otherwise the label is hidden while keeping its space; with no user
        // location it always shows the somewhere string.
        if (session.getLocation() != null) {
            if (! TextUtils.isEmpty(address)) {
                locationText.setText(address);
            } else if (talk.getLatitude() != null && talk.getLongitude() != null){
                locationText.setText(
                        AddressFormatter.formatAddress(
                                session.getLocation(),
                                talk.getLatitude(),
                                talk.getLongitude())
                );
            } else {
                locationText.setVisibility(View.INVISIBLE);
            }
        } else {
            locationText.setText(R.string.somewhere);
        }

        // Indicate playing state
        syncPlayPauseView();
        // If this talk is not already playing, showing it starts playback without the button
        // animation, so opening a talk plays it.
        if (! AudioManager.getInstance(this).isPlaying(talkId)) {
            togglePlayback(false);
        }
    }

    void openProfile(View view) {
        // Reads talk without a check, so it needs a loaded talk.
        Navigator.openProfileWithDetails(this, session, talk.getUserId(),
                toolbar.getTitle().toString(), talk.getGender(), talk.getColor(), talk.getPhotoUrl(),
                talkImage);
    }

    // Positions content to either 1 or 2 text line gravity
    final void updateContentGravity() {
        // A single line is centered both ways; two or more lines are only centered vertically and
        // keep their default horizontal alignment.
        contentText.setGravity(contentText.getLineCount() == 1
                ? Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
                : Gravity.CENTER_VERTICAL);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Fills the items when prepare runs before onCreateOptionsMenu stored them;
        // messageMenuItem is not looked up here.
        if (reportMenuItem == null) {
            reportMenuItem = menu.findItem(R.id.menu_report);
            likeMenuItem = menu.findItem(R.id.menu_like);
        }
        // Refresh the like state of the menu
        recordTalkView();

        return super.onPrepareOptionsMenu(menu);
    }


    private void recordTalkView() {
        // The liked check runs on an io thread and its result reaches StateToggleAction on the
        // main thread; errors are only logged.
        LikedTalkChecker.create(talkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StateToggleAction.create(this),
                        ErrorLogAction.getInstance()
                );

        // Don't allow users to take certain actions on their own Talks
        if (talk != null && talk.getUserId() == session.getUserId() &&
                reportMenuItem != null) {
            messageMenuItem.setVisible(false);
            reportMenuItem.setVisible(false);
        }
    }

    void updateLikeIcon(Boolean liked) {
        // Icon and title change together, so the filled heart always reads as the unlike action.
        if (liked) {
            likeMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
            likeMenuItem.setTitle(R.string.menu_unlike);
        } else {
            likeMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
            likeMenuItem.setTitle(R.string.menu_like);
        }
    }

    static void ignoreError(Throwable throwable) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        //Register EventBus
        EventBus.getDefault().register(this);
        //Only continue if stopped
        if (!stopped) return;
        //Set no longer stopped
        stopped = false;
        //If talk has been deleted
        if (talk != null && (realm == null || !talk.isValid())) {
            ToastUtils.showToast(this, R.string.votalk_not_found);
            //Finish activity
            finish();
        } else if (talk != null) {
            //Update counts
            likeCounterText.setText(NumberFormat.getInstance().format(talk.getLikes()));
            commentsText.setText(NumberFormat.getInstance().format(talk.getComments()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Unsubscribe EventBus
        EventBus.getDefault().unregister(this);
        //Set as stopped
        stopped = true;
    }

    public void toggleLike() {
        if (session.isLoggedOut()) {
            // Suggest signup
            Snackbars.showSnackbar(playCounterText, R.string.snack_signup_required_like_talk);
        } else if (talk != null) {
            // The icon flips before the server answers; showLikeError flips it back if the request
            // fails.
            boolean like = !talk.isLiked();
            if (like) {
                likeMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
            } else {
                likeMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
            }
            // Both callbacks run on an io thread and get the intended like state, which later
            // steps use to decide what to store or undo.
            likeSubscription = service.likeTalk(talkId, like, "")
                    .observeOn(Schedulers.io())
                    .subscribe(ResponseAction.create(this, like),
                            ErrorHandlingAction.create(this, like));
        }
    }

    void postLikeResult(final boolean like, Response response) {
        // The local record is updated inside a Realm transaction with the state that was sent, not
        // with the response body.
        RealmUtils.executeTransaction(RealmUpdateListener.create(this, like));
    }

    void updateLikedTalk(boolean like, Realm realm) {
        // Keeps LikedTalk in step with the request: an entry keyed by talkId is added only if
        // absent and removed only if present, so repeating either state changes nothing.
        LikedTalk likedTalk = realm.where(LikedTalk.class).equalTo("id", talkId).findFirst();
        if (like) {
            if (likedTalk == null) {
                //Add to realm
                LikedTalk talk = realm.copyToRealm(new LikedTalk(talkId));
            } else {
                timber.log.Timber.d("This talk already has been liked");
            }
        } else {
            if (likedTalk != null) {
                timber.log.Timber.d("Remove from likedTalk");
                likedTalk.removeFromRealm();
            } else {
                timber.log.Timber.d("Talk doesn't exist");
            }
        }

        // Works through the Realm passed in, then hands the UI step back to the main thread.
        runOnUiThread(ShowLoadingRunnable.create(TalkDetailsActivity.this));
    }

    final void finishLike(){
        //Update count
        updateLikeCount(talk);
        likeSubscription = null;
    }

    void handleLikeError(final boolean like, Throwable t) {
        timber.log.Timber.e(t, "Failed to like/dislike talk");
        runOnUiThread(ShowErrorRunnable.create(this, like, t));
    }

    void showLikeError(final boolean like, Throwable t) {
        // Undoes the early icon change from toggleLike: a failed like restores the outline, a
        // failed unlike restores the filled heart.
        if (like) {
            likeMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
        } else {
            likeMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
        }
        showErrorSnackbar(t, getString(like ? R.string.error_talk_like : R.string.error_talk_unlike));
        likeSubscription = null;
    }

    void updateLikeCount(Talk talk) {
        // The change follows the liked flag before the toggle: liked with 10 likes becomes unliked
        // with 9, unliked with 10 becomes liked with 11. It writes through the injected realm, so
        // it needs the UI thread and a managed talk.
        realm.beginTransaction();
        if (talk.isLiked()) {
            talk.setLikes(talk.getLikes() - 1);
        } else {
            talk.setLikes(talk.getLikes() + 1);
        }
        talk.setLiked(!talk.isLiked());
        realm.commitTransaction();

        likeCounterText.setText(NumberFormat.getInstance().format(talk.getLikes()));
    }

    /**
     * Toggles playback of the talk, downloading its audio file first if needed.
     */
    private void togglePlayback(boolean animate) {
        if (talk != null) {
            AudioManager mgr = AudioManager.getInstance(this);
            // A playing talk is paused; otherwise the button shows playing at once, before any
            // file is ready.
            if (mgr.isPlaying(talkId)) {
                // Pause current track
                mgr.pause(talkId);
                playPauseView.setPlayedAnimated(false);
            } else {
                if (animate) {
                    playPauseView.setPlayedAnimated(true);
                } else {
                    playPauseView.setPlayed(true);
                }

                // Construct file on file system for audio to be cached to.
                File voiceFile = ResourceCache.tempCacheFile(this, talk.getVoiceUrl());
                if (voiceFile.exists()) {
                    //Play voice file
                    timber.log.Timber.d("Voice File exists.");
                    startPlayback(voiceFile.getAbsolutePath());
                } else {
                    // Prepare audio for playback
                    timber.log.Timber.d("Need to download a voice file id=" + talk.getId());
                    // Unsubscribe previous download
                    if (voiceSubscription != null &&
                            !voiceSubscription.isUnsubscribed()) {
                        // A previous playback attempt is in progress
                        voiceSubscription.unsubscribe();
                    }
                    // The response body is written to voiceFile on an io thread and the file's
                    // path arrives on the main thread; FileDownloadAction gets the file when the
                    // subscription is unsubscribed.
                    voiceSubscription = service.voice(talk.getVoiceUrl())
                            .flatMap(response -> writeVoiceFile(voiceFile, response))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnUnsubscribe(FileDownloadAction.create(this, voiceFile))
                            .subscribe(this::playIfDownloaded, this::showVoiceDownloadError);
                }
            }
        }
    }

    /**
     * Emits the path of the written file, which playIfDownloaded receives.
     */
    static Observable<String> writeVoiceFile(File file, retrofit.client.Response response) {
        return DownloadToFileOnSubscribe.create(file, response);
    }

    void cleanupDownload(File voiceFile) {
        // Cleanup
        if (voiceSubscription != null) {
            syncPlayPauseView();
            if (voiceFile.exists()) {
                //Clean up file
                voiceFile.delete();
                timber.log.Timber.d("Unsubscribe downloading talk id=%d. Talk file cleaned.", talk.getId());
            }
        }
    }

    private void playIfDownloaded(String voiceFilePath) {
        // Verify the file downloaded in time.
        File voiceFile = new File(voiceFilePath);
        // The file is checked again because a delivered path does not prove the file exists.
        if (voiceFile.exists()) {
            //Clear subscription
            voiceSubscription = null;
            // Play the audio file
            startPlayback(voiceFilePath);

        } else {
            Snackbar.make(likeCounterText, R.string.error_talk_voice_download, Snackbar.LENGTH_SHORT).show();
            syncPlayPauseView();
        }
    }

    void showVoiceDownloadError(Throwable t) {
        // A network failure, an unexpected failure and an HTTP 500 each get their own message, and
        // other HTTP codes keep the generic download message; other exceptions show their own
        // message when it is not empty.
        int message = R.string.error_talk_voice_download;
        if(t instanceof RetrofitError){
            RetrofitError error = (RetrofitError) t;
            if(error.getKind().equals(RetrofitError.Kind.NETWORK)) message = R.string.error_network;
            else if(error.getKind().equals(RetrofitError.Kind.UNEXPECTED)) message = R.string.error_unknown;
            else if(error.getResponse().getStatus() == 500) message = R.string.error_internal_server;

            Snackbar.make(likeCounterText, message, Snackbar.LENGTH_SHORT).show();
        } else {
            String errorMessage = TextUtils.isEmpty(t.getMessage()) ? getString(R.string.error_talk_voice_download) : t.getMessage();
            Snackbar.make(likeCounterText, errorMessage, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void syncPlayPauseView() {
        if (playPauseView != null) {
            // AudioManager decides the state; when this talk plays, mediaTrack is attached again
            // so tick events drive the seek bar, for example after returning to a talk already
            // playing.
            if (AudioManager.getInstance(this).isPlaying(talkId)) {
                mediaTrack = AudioManager.getInstance(this).getCurrentItem();
                playPauseView.setPlayed(true);
            } else {
                playPauseView.setPlayed(false);
            }
        }
    }

    void startPlayback(String voiceFilePath) {
        AudioManager mgr = AudioManager.getInstance(this);
        // When the current item's startTime equals this talk's id, that item is reused with its
        // position; otherwise a new item is built.
        if (mgr.getCurrentItem() != null && mgr.getCurrentItem().startTime == talk.getId()) {
            mediaTrack = mgr.getCurrentItem();
        } else {
            //Construct new PlaybackItem
            mediaTrack = new PlaybackItem(talk.getId(), voiceFilePath);
            //If progress has been made
            if (seekBar.getProgress() > 0) {
                // Resume from last position
                mediaTrack.speed = (float) seekBar.getProgress() / seekBar.getMax();
                // A new item starts where the seek bar was left, so progress 30000 sets position
                // 30000.
                mediaTrack.position = seekBar.getProgress();
            }
            // Register the play and update the play count
            TalkPlayer.create(this, service, talk.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ToggleStateAction.create(this), ErrorLogAction.getInstance());
        }
        // Reset seek bars for new tracks
        seekBar.reset();
        // Resume or play new items
        mgr.play(mediaTrack);
    }

    void updatePlayCount(Boolean response) {
        // Shows whatever play count the talk holds when the registration result arrives.
        playCounterText.setText(NumberFormat.getInstance().format(talk.getPlays()));
    }

    /**
     * Triggered when a track is being played
     */
    public void onEvent(PlaybackTickEvent tickEvent) {
        // Ticks are ignored until syncPlayPauseView or startPlayback sets mediaTrack.
        if (mediaTrack != null) {
            // Update progress for the specified current talk
            seekBar.setProgress((int) mediaTrack.position);
            // Update time remaining
            int second = (int) (mediaTrack.position / 1000);
            // Prevent invoking unnecessary animations
            if (lastSecond != second) {
                lastSecond = second;
                updateTimer(lastSecond);
            }
        }
    }

    public void onEvent(AudioRouteChangedEvent routeSwapEvent) {
        timber.log.Timber.d("audioRouteChangedEvent useFrontSpeaker=%s", routeSwapEvent.useFrontSpeaker);
        // On the front speaker the volume keys control the voice-call stream; otherwise they
        // control the music stream.
        setVolumeControlStream(!routeSwapEvent.useFrontSpeaker
                ? android.media.AudioManager.STREAM_MUSIC
                : android.media.AudioManager.STREAM_VOICE_CALL);
    }

    public void onEvent(PlaybackCompleteEvent endEvent) {
        // Reset from start position
        if (playPauseView.isPlayed()) {
            seekBar.setProgress(seekBar.getMax());
            updateTimer((int) (talk.getDuration() / 1000));
            playPauseView.setPlayedAnimated(false);
        }
    }

    public void onEvent(PlaybackSeekEvent playbackSeekEvent) {
        if (mediaTrack != null) {
            // After a seek the timer follows mediaTrack's new position before the bar is reset.
            updateTimer((int) (mediaTrack.position / 1000));
        }
        seekBar.reset();
    }

    private void updateTimer(int totalSeconds) {
        // 125 seconds gives 2 minutes and 5 seconds, split into second digits 0 and 5; each slot
        // animates only when its digit changes, and the stored digit is the old value for its next
        // animation.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // Parse into indexes
        int secondsUpper = seconds / 10;
        int secondsLower = seconds % 10;
        if (minutes != timelyDigits[1]) {
            animateDigit(timelyViews[1], timelyDigits[1], minutes);
            timelyDigits[1] = minutes;
        }
        if (secondsUpper != timelyDigits[2]) {
            animateDigit(timelyViews[2], timelyDigits[2], secondsUpper);
            timelyDigits[2] = secondsUpper;
        }
        if (secondsLower != timelyDigits[3]) {
            animateDigit(timelyViews[3], timelyDigits[3], secondsLower);
            timelyDigits[3] = secondsLower;
        }
    }

    private void animateDigit(TimelyView view, int oldVal, int newVal) {
        if (view != null) {
            try {
                // On first draw oldVal is -1 from timelyDigits; any exception here only skips the
                // animation, and the caller still stores the new digit.
                view.animateBetween(oldVal, newVal)
                        .setDuration(400)
                        .start();
            } catch(Exception e) {
                // Ignore invalid digit values
            }
        }
    }

    @OnClick(R.id.talk_like_counter)
    void onLikeCounterClick() {
        // With no talk or zero likes there is no likers list to open, so a snackbar invites the
        // first like instead.
        if (talk != null && talk.getLikes() > 0) {
            Navigator.openLikers(this, talk.getId());
        } else {
            // Tell the user to be the first to like the talk
            Snackbar.make(likeCounterText, R.string.message_be_the_first_liker, Snackbar.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.talk_comments)
    void onCommentsClick() {
        // An id of 0, which loadTalk still accepts, opens nothing here.
        if (talkId > 0)    startActivity(Navigator.viewCommentsIntent(talkId));
    }


    /**
     * Triggered when talk progress has changed
     */
    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        // Only user drags seek, so setProgress calls from tick events do not loop back into
        // AudioManager; progress 47500 of a 95000 duration seeks to 0.5.
        if (fromUser && talk != null) {
            // User changed the progress of the bar
            float seekPos = (float) progress / (float) talk.getDuration();
            timber.log.Timber.d("progress=%.2f", seekPos);
            AudioManager.getInstance(this).seekTo(talk.getId(), seekPos);
        }
    }

    @Override
    public void onStartTracking(CircularSeekBar circularSeekBar) {
        timber.log.Timber.d("onStopTrackingTouch progress=%d", circularSeekBar.getProgress());
        // Update text to show time
        updateTimer(circularSeekBar.getProgress() / 1000);
    }

    @Override
    public void onStopTracking(CircularSeekBar circularSeekBar) {

    }

    @OnLongClick({R.id.talk_item_player_action, R.id.talk_content, R.id.coordinator_layout})
    boolean viewComments() {
        // Returning false for a missing id leaves the long press unconsumed.
        if (talkId > 0) {
            onCommentsClick();
            return true;
        } else {
            return false;
        }
    }

    private void showErrorSnackbar(final Throwable t, String message){
        // A 404 means the talk is gone, so it toasts, starts the cleanup service and closes the
        // screen; network failures and HTTP 500 get their own snackbar, and everything else,
        // including other codes or no response, shows the given message.
        if(t instanceof RetrofitError){
            RetrofitError error = (RetrofitError) t;
            if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                Snackbar.make(likeCounterText, R.string.error_network, Snackbar.LENGTH_SHORT).show();
                return;
            } else if (error.getResponse() != null) {
                int code = error.getResponse().getStatus();
                if (code == 404) {
                    ToastUtils.showToast(this, R.string.votalk_not_found);
                    launchCleanupService();
                    return;
                } else if (code == 500) {
                    Snackbar.make(likeCounterText, R.string.error_internal_server, Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        Snackbar.make(likeCounterText, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Launches the cleanup service for this talk and closes the screen.
     */
    private void launchCleanupService() {
        Intent intent = new Intent(this, CleanupTalkIntentService.class);
        // The service receives the id under the "talk.id" extra, and finish follows so the screen
        // closes as the service starts.
        intent.putExtra("talk.id", talkId);
        startService(intent);
        finish();
    }
}
