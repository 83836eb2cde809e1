/*
 * Uploads one recorded echo in the background. onHandleIntent checks the NewMessage extra and
 * shows a sending notification. It uploads through votoxService with RetryWithDelay, but only if
 * the file exists and AudioManager reports it as Opus. Success goes to onEchoResponse, which
 * stores one conversation per returned message in Realm, copies the local audio into the cache,
 * records the send and updates the notification; errors go to onEchoError, which maps them to a
 * failure text. One send uses a single builder and notification id, so each update replaces the
 * one before it.
 */
package com.renrorix.apps.votox.ui.echo;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.renrorix.common.io.FileUtils;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.conversation.EchoResponse;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.event.MessageFailedEvent;
import com.renrorix.apps.votox.retry.RetryWithDelay;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.RetrofitErrors;
import com.renrorix.libs.media.audio.AudioManager;
import de.greenrobot.event.EventBus;
import com.renrorix.util.log.Logger;
import org.common.date.DateParser;

import io.realm.Realm;
import rx.Observable;

import java.io.File;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class SendEchoIntentService extends IntentService {

    /**
     * These fields stay null until the component injects them at the start of onHandleIntent.
     */
    @Inject
    VotoxService votoxService;
    @Inject
    SessionManager session;
    @Inject
    Gson gson;

    public SendEchoIntentService() {
        super(SendEchoIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Must run first, because the session check, the upload and both result handlers use the
        // injected fields.
        VotoxApplication.from(this).getComponent().injectSendEchoIntentService(this);

        NotificationCompat.Builder builder;
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(SendEchoIntentService.this);
        builder = NotificationHelper.createNotificationBuilder(SendEchoIntentService.this, getResources())
                .setContentTitle(getString(R.string.sending_new_echo));
        // The low 32 bits of the millisecond time give each send its own id, so one send's
        // notification does not replace or cancel another's.
        final int notificationId = (int)System.currentTimeMillis();

        // A logged-out session ends the work silently, before any notification is posted.
        if (session.isLoggedOut()) {
            return;
        }

        NewMessage newMessage = intent.getParcelableExtra("votox.new.message");
        final int duration;
        // Only a present NewMessage of type 3 is accepted; anything else gets a failure
        // notification.
        if (newMessage == null || newMessage.type != 3) {
            notificationManager.notify(notificationId,
                    builder.setContentTitle(getString(R.string.echo_sent_failed))
                            .setContentText(getString(R.string.message_form_invalid))
                            .build()
            );
            Logger.error("Intent doesn't have NewMessage");
            return;
        }

        // The duration holds milliseconds as text: "65000" gives 65 s, shown as 01:05.
        // Integer.parseInt throws on non-numeric text.
        duration = Integer.parseInt(newMessage.duration)/1000;
        int minutes = duration / 60;
        int seconds = duration % 60;

        notificationManager.notify(notificationId,
                builder.setContentText(getString(R.string.echo_message, String.format("%02d:%02d", minutes, seconds)))
                        .build()
        );

        Observable<EchoResponse> observable = null;
        File file = new File(newMessage.content);
        // Uploads only an existing file that AudioManager recognises as Opus. Otherwise observable
        // stays null and the failure text is posted.
        if (file.exists() && AudioManager.getInstance(this).isOpusFile(file)) {
            TypedFile fileUpload = new TypedFile("audio/opus", file);
            RetryWithDelay retry = new RetryWithDelay(3, 5000);
            observable = votoxService.echo(fileUpload).retryWhen(retry);
        } else {
            builder.setContentTitle(getString(R.string.echo_sent_failed))
                    .setContentText(getString(R.string.post_error_no_opus));
            notificationManager.notify(notificationId, builder.build());
        }

        if (observable != null) {
            // Both actions get the same builder and notification id, so the result notification
            // replaces the sending one.
            observable.subscribe(
                    SendEchoSuccessAction.create(this, newMessage, builder, duration, notificationManager, notificationId),
                    SendEchoErrorAction.create(this, builder, notificationManager, notificationId)
            );
        } else {
            builder.setContentTitle(getString(R.string.echo_sent_failed));
            builder.setContentText(getString(R.string.post_error_no_opus));
            notificationManager.notify(notificationId, builder.build());
        }
    }


    final void onEchoResponse(NewMessage newMessage, NotificationCompat.Builder builder, int duration, NotificationManagerCompat notificationManager, int notificationId, EchoResponse response) {

        // The server timestamp becomes the time of every stored conversation and message. It is
        // parsed even when no messages come back.
        Date echoLastSent = DateParser.parse(response.timestamp);
        if (response.messages != null && response.messages.size() > 0) {
            // create conversations
            Realm realm = null;
            boolean inTransaction = false;
            // Taken before the loop because newMessage.content is overwritten with each server
            // audio path inside it. Each pass therefore copies the same original recording into
            // that message's cache file.
            File fileFrom = new File(newMessage.content);
            try {
                realm = Realm.getDefaultInstance();
                // Every conversation, header and message goes into one transaction, so any
                // exception cancels the whole batch. inTransaction keeps cancelTransaction from
                // running if getting the instance or beginning the transaction failed, and finally
                // always closes the Realm.
                realm.beginTransaction();
                inTransaction = true;

                for (EchoResponse.EchoMessage message : response.messages) {
                    // copyToRealmOrUpdate returns the managed conversation; the header,
                    // participant and message below are tied to it.
                    Conversation conversation = realm.copyToRealmOrUpdate(new Conversation(
                            message.audio.id,
                            0,
                            0,
                            message.user.getProfileUrl(),
                            getString(R.string.echo),
                            message.user.getColor(),
                            echoLastSent,
                            getString(R.string.new_echo_sent)
                    ));

                    // add header
                    realm.copyToRealm(Message.dateHeader(conversation.getId()));

                    // add message
                    conversation.getParticipants().add(message.user);
                    newMessage.content = message.audio.content;
                    Logger.debug("Copy localVoiceFile at %s to %s", fileFrom.getAbsolutePath(), newMessage.content);
                    File fileTo = ResourceCache.cacheFile(this, newMessage.content);
                    FileUtils.copy(fileFrom, fileTo);

                    // Each message is stored as sent by the current session user, with the
                    // duration text passed through unchanged.
                    Message messageTo = new Message(UUID.randomUUID().toString(), conversation.getId(),
                            session.getSession().userId, 3, 1, newMessage.content, newMessage.duration);
                    messageTo.setUpdated(echoLastSent);
                    realm.copyToRealm(messageTo);
                }
                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                if (realm != null && inTransaction) {
                    realm.cancelTransaction();
                }

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        // 마지막 에코를 보낸 시간, 에코는 60초에 한번만 보낼 수 있다
        AppPrefs.markEchoSent(SendEchoIntentService.this);
        // The send mark and counter are updated whatever the Realm block did, including an empty
        // response or a cancelled batch.
        AppPrefs.incrementEchoSent(SendEchoIntentService.this);

        // Tapping the success notification opens MainActivity, and the notification is raised to
        // high priority.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(getString(R.string.new_echo_sent));

        Answers.getInstance().logCustom(new CustomEvent("Echo Sent")
                        .putCustomAttribute("User", "" + session.getUserId())
                        .putCustomAttribute("Duration", duration)
        );
        notificationManager.notify(notificationId, builder.build());

        // After the event is posted, a 5-second timer runs SendEchoProgressAction with this
        // manager and id.
        EventBus.getDefault().post(new MessageFailedEvent());
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(SendEchoProgressAction.create(notificationManager, notificationId));
    }

    // SendEchoProgressAction 에서 호출된다.
    static void cancelNotification(NotificationManagerCompat notificationManager, int notificationId, Long success) {
        notificationManager.cancel(notificationId);
    }

    final void onEchoError(NotificationCompat.Builder builder, NotificationManagerCompat notificationManager, int notificationId, Throwable error) {

        // Any error other than a RetrofitError is shown as unknown. NETWORK and UNEXPECTED errors
        // have no response to read, so the status is read only for other kinds.
        RetrofitError retrofitError = error instanceof RetrofitError ? (RetrofitError) error : null;
        if (retrofitError == null) {
            builder.setContentText(getString(R.string.error_unknown));
        } else if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
            builder.setContentText(getString(R.string.error_network));
        } else if (retrofitError.getKind().equals(RetrofitError.Kind.UNEXPECTED)) {
            builder.setContentText(getString(R.string.error_unknown));
        } else {
            // The HTTP status picks the text. 429 shows the seconds that
            // RetrofitErrors.retrySeconds derives from the error. 415, 409, 411 and 404 each have
            // their own message. Any other status, such as 500, reads as an internal server error.
            int status = retrofitError.getResponse().getStatus();
            if (status == 429) {
                int retrySeconds = RetrofitErrors.retrySeconds(retrofitError);
                builder.setContentText(getString(R.string.echo_sent_error_too_fast, retrySeconds));

            } else if (status == 415) {
                builder.setContentText(getString(R.string.post_error_no_opus));

            } else if (status == 409) {
                builder.setContentText(getString(R.string.post_error_duplicate_voice));

            } else if (status == 411) {
                builder.setContentText(getString(R.string.post_error_duration));

            } else if (status == 404) {
                builder.setContentText(getString(R.string.post_error_empty_audio));

            } else {
                builder.setContentText(getString(R.string.error_internal_server));
            }
        }

        onErrorShown(builder);

        Logger.debug(error, "Echo Sent Failed");
        // The failure title is set last, over the sending title, and replaces the sending
        // notification under the same id.
        builder.setContentTitle(getString(R.string.echo_sent_failed));
        notificationManager.notify(notificationId, builder.build());
    }

    private void onErrorShown(NotificationCompat.Builder builder) {
    }

}
