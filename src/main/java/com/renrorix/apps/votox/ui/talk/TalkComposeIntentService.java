/*
 * Posts a recorded Talk on the IntentService worker thread. onHandleIntent reads the extras,
 * checks sign-in and the audio file, and then blocks on the upload. A success goes to
 * onTalkPosted; a failure goes to the error action built here or to the catch block. onPostError
 * turns a Throwable into notification text. Every outcome uses one builder and one notification
 * id, so the progress, result and retry states replace each other in place. setRetryContentIntent
 * packs the current fields into a PendingIntent that reopens the composer.
 */
package com.renrorix.apps.votox.ui.talk;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.renrorix.common.io.FileUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.response.NewTalkResponse;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.event.ThreadOpenedEvent;
import com.renrorix.apps.votox.retry.RetryWithDelay;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.RetrofitErrors;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Posts one recorded Talk per intent and reports progress, success or failure in a single
 * notification. The message, duration and audioPath fields are per-intent state that
 * setRetryContentIntent reads back, so they must be set before it runs. The upload is waited for,
 * so the next intent cannot overwrite them before the result is shown.
 */
public class TalkComposeIntentService extends IntentService {

    /*******************
     * Dependencies
     ******************/

    VotoxService apiService;
    /**
     * Set only by the component injection at the start of onHandleIntent; it is null until then.
     */
    SessionManager userSession;
    com.squareup.picasso.Picasso picasso;

    /*****************
     * Local fields
     ****************/

    String message;
    /**
     * Stays 0 when the intent has no talk.duration extra. This class uses it only to carry it back
     * into the retry intent.
     */
    long duration;
    String audioPath;

    public TalkComposeIntentService() {
        // IntentService uses this name for its worker thread.
        super(TalkComposeIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The builder is created before the try block, so the catch block can still update the
        // same notification.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        NotificationCompat.Builder builder = NotificationHelper
                .createNotificationBuilder(this, getResources())
                .setContentTitle(getString(R.string.talk_posting));
        // The low 32 bits of the millisecond time give each post its own id, so one post's
        // notification does not replace or cancel another's.
        int notificationId = (int) System.currentTimeMillis();
        // The try block also covers injection, so a failure there still ends as a failure
        // notification and not a crash of the worker.
        try {
            // Inject dependencies
            VotoxApplication.from(this).getComponent()
                    .injectTalkComposeIntentService(this);
            // message
            message = intent.getStringExtra("talk.message");
            // duration
            duration = intent.getLongExtra("talk.duration", 0);
            // All three fields are set before any branch, so every failure path's retry intent
            // carries this intent's message, path and duration.
            audioPath = intent.getStringExtra("talk.audio.path");
            // update builder
            builder.setContentText(message);


            // Check user signed in
            if (userSession.isLoggedOut()) {
                // Need user to sign in
                setRetryContentIntent(builder);
                // Update content text and content title
                builder.setContentTitle(getString(R.string.talk_posting_failed))
                        .setTicker(getString(R.string.snack_signup_required_new_talk))
                        .setContentText(getString(R.string.snack_signup_required_new_talk));
                // Shown under the same id, so it replaces the posting notification. The method
                // then returns before any upload.
                notificationManagerCompat.notify(notificationId, builder.build());
                return;
            }

            // Load avatar
            NotificationHelper.setLargeIconFromAvatar(this, builder,
                    picasso,
                    userSession.getSession().getProfileUrl(),
                    userSession.getSession().getNickname(),
                    userSession.getSession().getColor());
            // First display of the posting notification, with the avatar set as the large icon,
            // before the upload begins.
            notificationManagerCompat.notify(notificationId, builder.build());

            // Check audio path
            audioPath = intent.getStringExtra("talk.audio.path");
            // TextUtils.isEmpty is true for both null and "", so a missing extra, an empty path or
            // a file that no longer exists all lead to the empty-audio branch. On success,
            // ComposeResponseAction gives this post's file, builder and id to onTalkPosted.
            if (!TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                // Get file
                final File file = new File(audioPath);

                // Post the talk, retrying up to 3 times, and wait for the result
                apiService.newTalk(
                        new TypedFile("audio/opus", file),
                        new TypedString(message),
                        userSession.getLatitude(),
                        userSession.getLongitude(),
                        userSession.getAddress()
                ).retryWhen(new RetryWithDelay(3, 5000))
                        .toBlocking()
                        .subscribe(
                                ComposeResponseAction.create(this, file,
                                        builder, notificationManagerCompat, notificationId),
                                NotificationErrorAction.create(this, builder, notificationManagerCompat, notificationId)
                        );
            } else {
                // Empty audio
                setRetryContentIntent(builder);
                // Update content text and content title
                builder.setContentTitle(getString(R.string.talk_posting_failed))
                        .setTicker(getString(R.string.talk_posting_failed))
                        .setContentText(getString(R.string.post_error_empty_audio));
                // The empty-audio failure replaces the posting notification under the same id.
                notificationManagerCompat.notify(notificationId, builder.build());
            }
        } catch (Exception exception) {
            // Update content text and content title
            setRetryContentIntent(builder);
            // Stays empty for exceptions that are not RetrofitError, so the log line still reads
            // "body=" with nothing after it.
            String body = "";
            if (exception instanceof RetrofitError) {
                body = ((RetrofitError) exception).getBody().toString();
            }
            // Any exception that reaches here shows the generic unknown-error text, whatever its
            // cause.
            builder.setContentTitle(getString(R.string.talk_posting_failed))
                    .setContentText(getString(R.string.error_unknown));
            notificationManagerCompat.notify(notificationId, builder.build());
            // Report error
            timber.log.Timber.e(exception, "Talk composition failed. body=" + body);
        }
    }

    /**
     * Runs once for each successful upload. It saves the returned points, moves the recorded file
     * into the voice cache, posts ThreadOpenedEvent, logs an analytics event, and turns the
     * notification into a tappable "posted" notice that is cancelled after five seconds.
     */
    final void onTalkPosted(File file,
                                   final NotificationCompat.Builder builder,
                                   final NotificationManagerCompat notificationManagerCompat,
                                   final int notificationId,
                                   NewTalkResponse response) {
        // Marks that a Talk has been posted before any later step that could throw.
        AppPrefs.markTalkPosted(this);
        // Extract Talk
        Talk talk = response.talk;
        // check response contained modified user points
        if (AppPrefs.getUserPoint(this) != response.point) {
            // save current points into preferences
            AppPrefs.setUserPoint(this, response.point);
        }
        // To cache
        File cacheFile = ResourceCache.tempCacheFile(this, talk.getVoiceUrl());
        // Copies first and deletes only after the copy succeeds. If copy throws, delete is skipped
        // and the original recording stays where it was.
        try {
            FileUtils.copy(file, cacheFile);
            FileUtils.delete(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        timber.log.Timber.d("Post a new Talk!");
        // Posted to the default EventBus for any registered subscriber.
        de.greenrobot.event.EventBus.getDefault()
                .post(new ThreadOpenedEvent());
        Answers.getInstance()
                .logCustom(new CustomEvent("Talk Posted")
                        .putCustomAttribute("User", "" + userSession.getUserId())
                        .putCustomAttribute("Duration", talk.getDuration()));
        // Update notification
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(Navigator.talkPendingIntent(this, talk.getId()));
        // message is the field set by the same intent, because the blocking upload keeps the next
        // intent from running until this one finishes.
        builder.setContentTitle(getString(R.string.talk_posted))
                .setContentText(message);
        // The same id swaps the progress notification for the success one, and the content intent
        // now opens the posted Talk by its id.
        notificationManagerCompat.notify(notificationId, builder.build());

        // Cancel notification after 5 second
        rx.Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(NotificationProgressAction.create(notificationManagerCompat, notificationId));
    }

    /**
     * Its shape matches a timer's emission, with the Long value as the last argument. Only the
     * notification id is used.
     */
    static void cancelNotification(NotificationManagerCompat notificationManager,
                                   int notificationId, Long count) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Chooses failure text by error type. Non-Retrofit errors and UNEXPECTED errors get the
     * unknown-error text, and NETWORK errors get the network text. Any other kind is mapped by
     * HTTP status. It then adds the retry intent, logs the error and shows the failure under the
     * post's id.
     */
    final void onPostError(NotificationCompat.Builder builder,
                                  final NotificationManagerCompat notificationManager,
                                  final int notificationId,
                                  Throwable throwable) {
        // Any Throwable that is not a RetrofitError becomes null here and takes the first branch.
        RetrofitError error = throwable instanceof RetrofitError ? (RetrofitError) throwable : null;
        if (error == null) {
            builder.setContentText(getString(R.string.error_unknown));
        } else if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            builder.setContentText(getString(R.string.error_network));
        } else if (error.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
            builder.setContentText(getString(R.string.error_unknown));
        } else {
            // Reached for the kinds not handled above, where the response status decides the text.
            int status = error.getResponse().getStatus();
            // For example, a 400 reads the blocked word from the error, reports it to analytics as
            // "Blocked Content" for "Votalk", and puts that word into the message.
            if (status == 400) {
                String word = RetrofitErrors.errorWord(error);
                Answers.getInstance()
                        .logCustom(new CustomEvent("Blocked Content")
                                .putCustomAttribute("Type", "Votalk")
                                .putCustomAttribute("Word", word));
                builder.setContentText(getString(R.string.post_error_blocked_keywords, word));
            } else if (status == 429) {
                // Need to wait
                int waitFor = RetrofitErrors.retrySeconds(error);
                // The server's wait time goes into the text; for example, a retrySeconds of 30
                // gives the talk_post_error_too_fast string formatted with 30.
                String postTooFast = getString(R.string.talk_post_error_too_fast, waitFor);
                builder.setContentText(postTooFast)
                        .setTicker(postTooFast);
            } else if (status == 415) {
                // Unsupported media type
                String noOpus = getString(R.string.post_error_no_opus);
                builder.setContentText(noOpus)
                        .setTicker(noOpus);
            } else if (status == 409) {
                // Duplicate
                builder.setTicker(getString(R.string.post_error_duplicate_voice))
                        .setContentText(getString(R.string.post_error_duplicate_voice));
            } else if (status == 411) {
                // 411 is treated as a duration error.
                builder.setTicker(getString(R.string.post_error_duration))
                        .setContentText(getString(R.string.post_error_duration));
            } else if (status == 404) {
                // 404 reuses the same empty-audio text as the local check in onHandleIntent.
                builder.setContentText(getString(R.string.post_error_empty_audio));
            } else {
                // Every unlisted status, for example 500 or 503, gets the internal-server text.
                builder.setTicker(getString(R.string.error_internal_server))
                        .setContentText(getString(R.string.error_internal_server));
            }
        }
        // Added after the text is chosen, so tapping any failure reopens the composer with this
        // post's fields. The title is set last, right before showing.
        setRetryContentIntent(builder);
        timber.log.Timber.e(throwable, "Talk Composition Failed");
        builder.setContentTitle(getString(R.string.talk_posting_failed));
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Builds a two-activity stack: MainActivity underneath and the composer on top, holding the
     * failed post's message, audio path and duration. Back from the composer therefore lands in
     * the main screen. The time-based request code keeps this PendingIntent apart from those of
     * earlier posts, and FLAG_ONE_SHOT allows it to be used only once. The lights blink 1000 ms on
     * and 1000 ms off.
     */
    private void setRetryContentIntent(NotificationCompat.Builder builder) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        Intent postIntent = new Intent(this, ComposeTalkActivity.class);
        postIntent.putExtra("talk.message", message);
        postIntent.putExtra("talk.audio.path", audioPath);
        postIntent.putExtra("talk.duration", duration);
        // On post error, set content intent to open the compose post
        builder.setContentIntent(PendingIntent.getActivities(this, (int) System.currentTimeMillis(),
                        new Intent[]{mainIntent, postIntent},
                        PendingIntent.FLAG_ONE_SHOT)
        ).setLights(-1023342, 1000, 1000);
    }
}
