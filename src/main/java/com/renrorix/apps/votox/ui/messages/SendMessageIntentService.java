/*
 * Sends one new text or voice message, or a question, taken from the intent extras on the
 * IntentService worker thread, and shows progress and outcome in a notification. onHandleIntent
 * injects dependencies, posts a sending notification, builds a startConversation call wrapped in
 * RetryWithDelay(3, 5000), and subscribes it with action objects built from the same arguments
 * that handleSendResponse and onSendError take. handleSendResponse stores or updates the
 * conversation, its participants and the sent message in one Realm transaction, posts a
 * ContactSyncedEvent, and schedules dismissal of the notification after five seconds. Nothing is
 * sent or shown while the session is logged out.
 */
package com.renrorix.apps.votox.ui.messages;

import android.app.IntentService;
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
import com.renrorix.apps.votox.data.model.json.response.ConversationResponse;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;
import com.renrorix.apps.votox.data.model.parcelable.Recipient;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.event.ContactSyncedEvent;
import com.renrorix.apps.votox.retry.RetryWithDelay;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.ResourceCache;
import com.renrorix.apps.votox.util.SupportUtils;
import com.renrorix.libs.media.audio.AudioManager;
import timber.log.Timber;
import io.realm.Realm;
import rx.Observable;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class SendMessageIntentService extends IntentService {

  /**
   * Filled by injection at the start of each onHandleIntent, so they are null before then.
   */
  VotoxService votoxService;
  SessionManager session;
  com.google.gson.Gson gson;

  public SendMessageIntentService() {
    // IntentService uses this name, the simple class name, for its worker thread.
    super(SendMessageIntentService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Injection runs for every intent, before any injected field is read below.
    VotoxApplication.from(this)
        .getComponent()
        .injectSendMessageIntentService(this);

    // A missing extra means an ordinary message; a question changes the titles, appends support
    // details to the sent text, and skips the point update.
    final boolean isQuestion = intent.getBooleanExtra("ask.question", false);
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
    final NotificationCompat.Builder notificationBuilder =
        NotificationHelper.createNotificationBuilder(this, getResources())
            .setContentTitle(
                isQuestion ? getString(R.string.asking_question)
                    : getString(R.string.sending_new_message));

    // Each send gets its own id, so one send's notification does not replace or cancel another's.
    final int notificationId = (int) System.currentTimeMillis();
    final String origin = intent.getStringExtra("origin");

    // A logged-out session ends handling silently: no notification is shown and nothing is sent.
    if (!session.isLoggedOut()) {

      // Random id sent with the request and later reused as the stored Message's id.
      final String tempId = UUID.randomUUID()
          .toString();

      final Recipient recipient =
          intent.getParcelableExtra("votox.recipient");
      final NewMessage unsentMessage =
          intent.getParcelableExtra("votox.new.message");

      // If either extra is missing, a failure notification is shown instead of a send.
      if (recipient != null && unsentMessage != null) {
        final int duration;
        // Type 1 is sent as text; any other type is treated as a voice recording whose content is
        // a local file path.
        final boolean isNormal = unsentMessage.type == 1;
        Observable<ConversationResponse> sendObservable = null;

        if (isNormal) {
          notificationManager.notify(notificationId,
              notificationBuilder
                  .setContentText(unsentMessage.content)
                  .build());
          // Text has no duration; handleSendResponse ignores it when isNormal is true.
          duration = 0;
        } else {
          // The duration string is divided by 1000 into whole seconds: "83500" gives 83, shown as
          // 01:23 (83 / 60 = 1, 83 % 60 = 23). A null or non-numeric value throws
          // NumberFormatException.
          duration = Integer.parseInt(unsentMessage.duration) / 1000;
          notificationManager.notify(notificationId,
              notificationBuilder.setContentText(getString(R.string.message_recorded,
                  String.format("%02d:%02d", duration / 60, duration % 60)))
                  .build());
        }

        if (isNormal) {
          // Text goes as the fourth argument with no file; for a question the support message is
          // appended only to the text sent, not to the content stored afterwards.
          sendObservable =
              votoxService.startConversation(unsentMessage.recipientId, tempId, null,
                  new TypedString(isQuestion ? unsentMessage.content + SupportUtils.buildSupportMessage(this)
                      : unsentMessage.content))
                  .retryWhen(new RetryWithDelay(3, 5000));
        } else {

          final File voiceFile = new File(unsentMessage.content);
          // Only an existing file recognised as Opus is uploaded, typed audio/opus with no text
          // part.
          if (voiceFile.exists() && AudioManager.getInstance(this)
              .isOpusFile(voiceFile)) {
            sendObservable =
                votoxService.startConversation(unsentMessage.recipientId, tempId,
                    new TypedFile("audio/opus", voiceFile), null)
                    .retryWhen(new RetryWithDelay(3, 5000));
          } else {
            // The sending notification becomes a failure, and sendObservable stays null, so
            // nothing is subscribed.
            notificationBuilder.setContentTitle(getString(R.string.message_sent_failed))
                .setContentText(getString(R.string.post_error_no_opus));
            notificationManager.notify(notificationId, notificationBuilder.build());
          }
        }

        if (sendObservable != null) {
          sendObservable.subscribe(SendMessageSuccessAction.create(this, isQuestion, isNormal,
              unsentMessage, duration, tempId, origin,
              notificationBuilder, notificationManager, notificationId),
              SendMessageErrorAction.create(this, notificationBuilder, isNormal,
                  isQuestion, notificationManager, notificationId));
        }
      } else {
        // Picks the question or message failure title and replaces the sending text with the
        // invalid-form text.
        notificationManager.notify(notificationId, notificationBuilder
            .setContentTitle(isQuestion ? getString(R.string.message_question_failed)
                : getString(R.string.message_sent_failed))
            .setContentText(getString(R.string.message_form_invalid))
            .build());
        Timber.w("Intent doesn't have NewMessage");
      }
    }
  }

  /**
   * Applies a successful response: it saves points for non-question sends, finds the other
   * participant, writes the conversation, its participants and the message in one Realm
   * transaction, then updates the notification.
   */
  final void handleSendResponse(boolean isQuestion, boolean isNormal,
      final NewMessage unsentMessage,
      int duration, String tempMessageId, final String origin,
      NotificationCompat.Builder notificationBuilder,
      NotificationManagerCompat notificationManager, final int notificationId,
      ConversationResponse response) {
    // The server timestamp becomes both the conversation's updated time and the message's created
    // time.
    final Date now = org.threeten.bp.DateTimeUtils.toDate(response.timestamp);
    if (!isQuestion) {
      AppPrefs.setUserPoint(this, response.point);
    }

    final String lastMessage = isNormal ? unsentMessage.content : getString(R.string.message_voice_sent);
    // Voice sends get a duration suffix after the voice-sent text, e.g. 83 seconds gives " 01:23".
    final String duration_str =
        isNormal ? "" : " " + String.format("%02d:%02d", duration / 60, duration % 60);

    // These stay empty strings if every participant has the session user's id.
    String photoUrl, name, color;
    photoUrl = name = color = "";

    for (User user : response.participants) {
      // The first participant whose id differs from the session user's supplies the photo,
      // nickname and color.
      if (session.getUserId() != user.getId()) {
        photoUrl =
            TextUtils.isEmpty(user.getProfileUrl()) ? "" : user.getProfileUrl();
        name = user.getNickname();
        color = user.getColor();
        break;
      }
    }

    Realm realm = null;
    boolean inTransaction = false;

    try {

      // The lookup runs before beginTransaction; inTransaction records whether the catch block
      // must cancel.
      realm = Realm.getDefaultInstance();
      Conversation conversation =
          realm.where(Conversation.class)
              .equalTo("id", response.id)
              .findFirst();
      realm.beginTransaction();
      inTransaction = true;

      if (conversation == null) {

        // New conversations get type 1 and a date header message, and the managed copy replaces
        // the local object so the later participant changes are persisted.
        conversation = new Conversation(response.id, 1, photoUrl,
            name, color, now, lastMessage + duration_str);
        conversation = realm.copyToRealm((conversation));
        realm.copyToRealm(Message.dateHeader(conversation.getId()));
      } else {

        // An existing conversation of another type is switched to type 1 and given status 1.
        if (conversation.getType() != 1) {
          conversation.setType(1);
          conversation.setStatus(1);
        }

        // An empty photo URL keeps the stored one, while name, last message and color are always
        // overwritten, even with empty values.
        if (!TextUtils.isEmpty(photoUrl)) {
          conversation.setPhotoUrl(photoUrl);
        }

        conversation.setName(name);
        conversation.setLastMessage(lastMessage + duration_str);
        conversation.setColor(color);
        conversation.setUpdated(now);

        // Counts messages in this conversation with userId 0 created since the start of today in
        // the device time zone; a new dateHeader message is added only when there are none.
        final long headerMessage = realm.where(Message.class)
            .equalTo("conversationId", conversation.getId())
            .equalTo("userId", 0)
            .greaterThanOrEqualTo("created", org.threeten.bp.DateTimeUtils.toDate(org.threeten.bp.LocalDate.now()
                .atStartOfDay()
                .atZone(
                    org.threeten.bp.ZoneId.systemDefault())
                .toInstant()))
            .count();

        if (headerMessage == 0) {
          realm.copyToRealm(Message.dateHeader(conversation.getId()));
        }
      }

      // Participants are upserted, and the conversation's list is replaced by these managed copies
      // rather than merged.
      final List<User> persistedParticipants = realm.copyToRealmOrUpdate(response.participants);
      conversation.getParticipants()
          .clear();
      conversation.getParticipants()
          .addAll(persistedParticipants);

      // For voice, the recording is copied into the resource cache under the server's content
      // value and then deleted, and that value becomes the stored content; if the copy throws, the
      // local file is kept.
      if (!isNormal) {

        final File localVoiceFile = new File(unsentMessage.content);
        unsentMessage.content = response.message.content;

        Timber.d("Copy localVoiceFile at %s to %s", localVoiceFile.getAbsolutePath(),
            unsentMessage.content);
        FileUtils.copy(localVoiceFile, ResourceCache.cacheFile(this, unsentMessage.content));
        FileUtils.delete(localVoiceFile);
      }

      // The temporary id sent with the request becomes the stored message's id.
      Message message =
          new Message(tempMessageId, conversation.getId(), now, session.getSession().userId,
              unsentMessage.type,
              1, unsentMessage.content, unsentMessage.duration);

      message = realm.copyToRealm((message));
      // Committing first means the event and analytics follow stored data, and clearing
      // inTransaction stops the catch block from cancelling a committed transaction.
      realm.commitTransaction();
      inTransaction = false;
      de.greenrobot.event.EventBus.getDefault()
          .post(new ContactSyncedEvent());

      if (isQuestion) {
        Answers.getInstance()
            .logCustom(new CustomEvent("Question Asked").putCustomAttribute("User",
                session.getUserId() + ""));
      } else {
        Answers.getInstance()
            .logCustom(new CustomEvent("Message Sent").putCustomAttribute("User",
                session.getUserId() + "")
                .putCustomAttribute("Type", isNormal ? "Text" : "Audio")
                .putCustomAttribute("Origin", origin));
      }

      // Tapping the notification opens the conversation; the 5-second timer below then runs
      // NotificationDismissAction with the same id.
      notificationBuilder.setPriority(1)
          .setContentIntent(Navigator.conversationPendingIntent(this, conversation.getId()))
          .setContentTitle(
              isQuestion ? getString(R.string.question_sent) : getString(R.string.message_sent));

      notificationManager.notify(notificationId, notificationBuilder.build());
      Observable.timer(5L, TimeUnit.SECONDS)
          .subscribe(NotificationDismissAction.create(notificationManager, notificationId));
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including in the file copy or analytics, cancels the transaction only while
      // it is open; a failure after the commit keeps the stored data but still shows the failure
      // notification.
      if (null != realm && inTransaction) {
        realm.cancelTransaction();
      }
      notificationBuilder.setContentTitle(isQuestion ? getString(R.string.message_question_failed)
          : getString(R.string.message_sent_failed))
          .setContentText(getString(R.string.error_unknown));
      notificationManager.notify(notificationId, notificationBuilder.build());
    } finally {
      // Runs on every path; if getDefaultInstance itself threw, realm is still null and nothing is
      // closed.
      if (null != realm) {
        realm.close();
      }
    }
  }

  /**
   * The timer tick is ignored; only the notification id is used.
   */
  static void cancelNotification(NotificationManagerCompat notificationManager, int notificationId,
      Long tick) {
    notificationManager.cancel(notificationId);
  }

  /**
   * Turns a send failure into notification text: unknown for non-Retrofit and unexpected errors, a
   * network message for network errors, and otherwise a text chosen by the HTTP status.
   */
  final void onSendError(NotificationCompat.Builder notificationBuilder, boolean isNormal,
      boolean isQuestion, NotificationManagerCompat notificationManager, int notificationId,
      Throwable e) {
    // Any error other than a RetrofitError is shown as unknown.
    final RetrofitError error = e instanceof RetrofitError ? (RetrofitError) e : null;

    if (error == null) {
      notificationBuilder.setContentText(getString(R.string.error_unknown));
    } else if (error.getKind()
        .equals(RetrofitError.Kind.NETWORK)) {
      notificationBuilder.setContentText(getString(R.string.error_network));
    } else if (error.getKind()
        .equals(RetrofitError.Kind.UNEXPECTED)) {
      notificationBuilder.setContentText(getString(R.string.error_unknown));
    } else {
      // The status code picks the text, e.g. 402 gives the low-kumo text and 404 depends on text
      // versus audio; unlisted codes show the internal server error.
      final int code = error.getResponse()
          .getStatus();
      if (code == 402) {
        notificationBuilder.setContentText(getString(R.string.error_message_kumo_low_message));
      } else if (code == 415) {
        notificationBuilder.setContentText(getString(R.string.post_error_no_opus));
      } else if (code == 409) {
        notificationBuilder.setContentText(getString(R.string.post_error_duplicate_voice));
      } else if (code == 411) {
        notificationBuilder.setContentText(getString(R.string.post_error_duration));
      } else if (code == 404) {
        notificationBuilder.setContentText(
            isNormal ? getString(R.string.message_empty) : getString(R.string.post_error_empty_audio));
      } else {
        notificationBuilder.setContentText(getString(R.string.error_internal_server));
      }
    }

    Timber.e(e, "Message Sent Failed");
    // The failure title replaces the sending title while the builder keeps its other settings.
    notificationBuilder.setContentTitle(isQuestion ? getString(R.string.message_question_failed)
        : getString(R.string.message_sent_failed));
    notificationManager.notify(notificationId, notificationBuilder.build());
  }
}
