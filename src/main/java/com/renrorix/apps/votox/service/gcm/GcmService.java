/*
 * Receives downstream GCM pushes and turns them into local database changes, in-app bus events and
 * system notifications. onMessageReceived ignores pushes while logged out or from "/topics/", then
 * routes on the "type" key. Chat pushes go to dispatchMessage, which picks a handler by the
 * numeric message type. Notification pushes go to handleNotification. Each handler opens its own
 * default Realm, skips blocked senders, does its writes in one transaction and posts EventBus
 * events after the commit. Message alerts share notification id 1 through showMessageNotification,
 * and other notifications use id 2.
 */
package com.renrorix.apps.votox.service.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.BundleDeserializer;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;
import com.renrorix.apps.votox.event.AuthTokenEvent;
import com.renrorix.apps.votox.event.ContactRemovedEvent;
import com.renrorix.apps.votox.event.EchoUpgradedEvent;
import com.renrorix.apps.votox.event.MessageReceivedEvent;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.model.json.conversation.BaseMessage;
import com.renrorix.apps.votox.data.model.realm.persist.BlockedUser;
import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.call.HangUpIntentService;
import com.renrorix.apps.votox.util.AppPrefs;
import com.renrorix.apps.votox.util.GsonListParser;
import com.renrorix.apps.votox.util.Navigator;
import com.renrorix.apps.votox.util.NotificationHelper;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.renrorix.common.log.DebugLog;
import com.renrorix.libs.rtc.core.CallState;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.threeten.bp.DateTimeUtils;
import org.parceler.Parcels;

import retrofit.client.Response;

/**
 * The injected fields are only filled in when onMessageReceived runs, so none of the private
 * handlers may run before that call.
 */
public class GcmService extends GcmListenerService {

    /**
     * Tag used only by the log helper, so the upstream callbacks show up under this class name in
     * DebugLog.
     */
    private static final String logTag = GcmService.class.getSimpleName();

    /**
     * Loads avatar drawables synchronously for the large notification icon when every unread
     * message belongs to one echo conversation.
     */
    @Inject
    Picasso picasso;
    @Inject
    Gson gson;
    @Inject
    SessionManager session;
    /**
     * Receives call-state changes while an incoming call push is handled: PROCESSING first, then
     * INTERACTIVE once the call screen is launched.
     */
    @Inject
    RtcClient callState;
    /**
     * Started right after the call screen is opened for a new incoming call.
     */
    @Inject
    RingtonePlayer callController;
    /**
     * Plays the in-app alert sound. When play() throws, the platform default sound flag is added
     * to the notification instead.
     */
    @Inject
    SoundPlayer alertPlayer;
    /**
     * Used for the blocking participants lookup on new conversations and for the asynchronous
     * leave request on rejected echoes.
     */
    @Inject
    VotoxService votoxService;

    /**
     * Entry point for every downstream push. The outer catch logs any failure, so a bad payload
     * never escapes the listener.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Injection must run before the session check below, because the session field is still
        // null until then.
        VotoxApplication.from(this).getComponent().injectGcmService(this);

        try {
            Timber.d("From=%s data=%s", from, data);
            // A logged-out session or a sender equal to "/topics/" drops the push before the
            // payload is read.
            if (session.isLoggedOut() || "/topics/".equals(from)) return;
            // The "m" and "n" types are deserialized. "p" and "s" are accepted but do nothing, and
            // any other value, including a missing key, is only logged as a warning.
            String type = data.getString("type");
            if ("m".equals(type)) {
                final BaseMessage message = BundleDeserializer.toBaseMessage(data);
                if (message != null) {
                    dispatchMessage(message);
                }
            } else if ("n".equals(type)) {
                final Notification notification = BundleDeserializer.toNotification(data);
                if (notification != null) {
                    handleNotification(notification);
                }
            } else if ("p".equals(type) || "s".equals(type)) {
                //ignore the message
            } else {
                // Bundle.toString is used so the extras appear in the log.
                Timber.w("Unknown from=%s data=%s", from, data.toString());
            }
        } catch (Exception e) {
            // Any exception is logged here rather than rethrown, so the listener keeps running for
            // later pushes.
            Timber.e(e, "Failed to handle gcm message. from=%s data=%s", from, data.toString());
        }
    }

    /**
     * The only reaction to server-side message deletion is a debug log line; no resync is started.
     */
    @Override
    public void onDeletedMessages() {
        log("Deleted messages on server");
    }

    /**
     * Upstream send results are only logged.
     */
    @Override
    public void onMessageSent(String msgId) {
        log("Upstream message sent. Id=" + msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        log("Upstream message send error. Id=" + msgId + ", error" + error);
    }

    /**
     * Routes to DebugLog under this class's tag, unlike the handlers, which log through Timber.
     */
    private void log(String message) {
        DebugLog.debug(logTag, message);
    }

    /**
     * Picks the handler from BaseMessage.type: -1 closes, 4 and 5 are calls, 1001 upgrades an
     * echo, and every other value is stored as a regular incoming message.
     */
    private void dispatchMessage(BaseMessage message) {
        try {
            // Comparisons use the numeric type field of the deserialized push, not the "type"
            // bundle key checked in onMessageReceived.
            if (message.type == -1) {
                closeConversation(message);
            } else if (message.type == 4 || message.type == 5) {
                handleCallMessage(message);
            } else if (message.type == 1001) {
                handleEchoUpgrade(message);
            } else {
                handleIncomingMessage(message);
            }
        } catch (Exception e) {
            // Handlers catch their own exceptions, so this catch only sees failures outside their
            // try blocks.
            Timber.e(e, "Failed to handle an incoming message %s", message);
        }
    }

    /**
     * Marks a local conversation with status -1 and starts its cleanup. The change is applied only
     * when the conversation exists and its status is 0 or 1, so a repeated close push does
     * nothing.
     */
    private void closeConversation(BaseMessage message) {
        Realm realm = null;
        boolean transaction = false;
        try {
            // The transaction flag is set right after realm.beginTransaction() so the catch calls realm.cancelTransaction() only
            // when realm.beginTransaction() has run. The finally block closes the Realm on every path, including
            // the early returns.
            realm = Realm.getDefaultInstance();
            // A blocked sender cannot close the conversation.
            if (isBlocked(realm, message.userId)) {
                return;
            }
            // The message id doubles as the conversation id in this lookup.
            Conversation conversation = realm.where(Conversation.class).equalTo("id", Long.valueOf(message.id)).findFirst();
            // A missing conversation or any status other than 0 or 1 is skipped, with no write and
            // no event.
            if (conversation != null && (conversation.getStatus() == 0 || conversation.getStatus() == 1)) {
                realm.beginTransaction();
                transaction = true;

                conversation.setStatus(-1);
                realm.commitTransaction();
                // Cleanup starts only after the status is set and realm.commitTransaction() has returned. If
                // either throws, no cleanup service is started.
                Intent jobIntent = new Intent(this, CleanupConversationIntentService.class);
                // CleanupConversationIntentService reads the conversation id from the
                // "votox.conv.id" extra.
                jobIntent.putExtra("votox.conv.id", message.id);
                // The event is posted before the service starts, so listeners see the status
                // change at once, while cleanup runs on its own later.
                EventBus.getDefault().post(new AttachmentAddedEvent());
                startService(jobIntent);
            }
        } catch (Exception e) {
            if (realm != null && transaction) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Handles both call-start and hang-up pushes for a conversation of type 1. It either cancels
     * the call, records the result of an earlier call, declines as busy, or opens the call screen
     * and starts the ringtone.
     */
    private void handleCallMessage(BaseMessage message) {
        Realm realm = null;
        boolean transaction = false;
        try {
            realm = Realm.getDefaultInstance();
            if (isBlocked(realm, message.userId)) {
                return;
            }
            // The state is set before any lookup, so it is PROCESSING even on the paths that
            // return early below.
            callState.setState(CallState.PROCESSING);
            // Only type-1 conversations match. A call for an echo conversation, or for an id not
            // stored locally, goes to the hang-up branch.
            final Conversation conversation = realm.where(Conversation.class)
                    .equalTo("type", Integer.valueOf(1))
                    .equalTo("id", Long.valueOf(message.id)).findFirst();
            // Hang-up mode -4 with the last flag true is the same request the busy branch sends.
            if (conversation == null) {
                //Call is message is not associated with a conversation locally
                //Cancel this call
                HangUpIntentService.startHangUpWithMode(this, message.id, message.content, -4, true);
            } else {
                // The caller must be a stored participant of the conversation, because the User
                // object is passed to the call screen.
                User user = null;
                for (User u : conversation.getParticipants()) {
                    if (u.getId() == message.userId) {
                        user = u;
                        break;
                    }
                }
                if (user == null) {
                    Timber.w("UserId=%d is not in this conversation", message.userId);
                    return;
                }
                // A call start carries a list in its metadata, a hang-up carries the duration
                boolean isHangUp = true;
                // A null or empty parsed list leaves isHangUp true, so the metadata must then hold
                // a plain integer duration.
                List<?> callMetadata = GsonListParser.parseList(gson, message.metadata);
                if (callMetadata != null && callMetadata.size() > 0) {
                    isHangUp = false;
                }
                if (isHangUp) {
                    // The call's own message is looked up by id equal to message.content, so
                    // content carries the call id here.
                    Message latestMessage = realm.where(Message.class).equalTo("id", message.content).findFirst();
                    // Empty content means no result has been linked to this call yet. After the
                    // write below it holds the result message's id, so a repeated hang-up push for
                    // the same call falls into the "has been cancelled" branch.
                    if (latestMessage != null && TextUtils.isEmpty(latestMessage.getContent())) {
                        Timber.d("Cancel the callId=" + message.content);
                        // This parse comes before realm.beginTransaction(), so a non-numeric duration throws
                        // while transaction is still false and nothing is written.
                        int duration = Integer.parseInt(message.metadata);
                        realm.beginTransaction();
                        transaction = true;
                        // The date header is added inside the same transaction, so it is rolled
                        // back along with the result message if a later step throws.
                        RealmUtils.addDateHeader(realm, message.id, false);

                        // The result message is stored with status 2 and the sender id of the
                        // original call message, and its generated id is linked into the call
                        // message's content.
                        latestMessage.setContent(realm.copyToRealm(Message.newInstance(message.uid,
                                message.id,
                                latestMessage.getUserId(),
                                message.type,
                                2,
                                message.content,
                                message.metadata
                        )).getId());

                        // The duration is in milliseconds. For example, 125000 gives 125 seconds,
                        // shown as " 02:05" after the voice or video call title. Zero or a
                        // negative value gives the missed-call text instead.
                        String lastMessage = duration > 0 ? (getString(message.type == 5 ? R.string.title_video_call : R.string.title_voice_call) + String.format(" %02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60)) : getString(R.string.message_missed_call);
                        conversation.setUpdated(new Date());
                        conversation.setLastMessage(lastMessage);
                        // Unread goes up by one even when this conversation is open, unlike the
                        // regular message path.
                        conversation.setUnread(conversation.getUnread() + 1);
                        realm.commitTransaction();

                        // The event carries the call id taken from message.content.
                        EventBus.getDefault().post(new AuthTokenEvent(message.content));

                    } else {
                        Timber.d("Call id=%s has been cancelled", message.content);
                    }
                } else {
                    // A non-null auth token on the application is treated as a call already in
                    // progress, so the new call is declined and stored as missed.
                    if (VotoxApplication.from(this).getAuthToken() != null) {
                        Timber.d("The user is busy");
                        // The hang-up starts before realm.beginTransaction(), so it still runs if storing the
                        // missed call throws afterwards.
                        HangUpIntentService.startHangUpWithMode(this, message.id, message.content, -4, true);
                        realm.beginTransaction();
                        transaction = true;

                        RealmUtils.addDateHeader(realm, message.id, false);
                        // copyToRealmOrUpdate lets a repeated start push for the same call
                        // overwrite the stored incoming-call message instead of adding another.
                        final Message newCallMessage = realm.copyToRealmOrUpdate(Message.incomingCallMessage(message));
                        // The linked result uses "-1" as metadata, and the conversation summary
                        // shows the missed-call text.
                        newCallMessage.setContent(realm.copyToRealm(Message.newInstance(message.uid,
                                message.id,
                                message.userId,
                                message.type,
                                2,
                                message.content,
                                "-1"
                        )).getId());

                        conversation.setUpdated(new Date());
                        conversation.setLastMessage(getString(R.string.message_missed_call));
                        // Two messages are added on this path, the incoming call and its missed
                        // result, so unread goes up by two.
                        conversation.setUnread(conversation.getUnread() + 2);
                        realm.commitTransaction();

                        EventBus.getDefault().post(new MessageReceivedEvent(message.id));
                    } else {
                        Timber.d("New Incoming Call callId=" + message.content);
                        // The state is set before launching the call screen, so the screen starts
                        // with the interactive state already in place.
                        callState.setState(CallState.INTERACTIVE);
                        Navigator.startCall(this, message.id, message.content,
                                Parcels.wrap(user),
                                message.type == 5,
                                message.metadata);
                        // The ringtone starts before the database write. A failing write is rolled
                        // back in the catch, but the call screen and ringtone are already running.
                        callController.start();

                        realm.beginTransaction();
                        transaction = true;

                        RealmUtils.addDateHeader(realm, message.id, false);
                        realm.copyToRealmOrUpdate(Message.incomingCallMessage(message));
                        conversation.setUpdated(new Date());
                        conversation.setLastMessage(Message.callingMessage(getResources(), message.type));
                        conversation.setUnread(conversation.getUnread() + 1);
                        realm.commitTransaction();

                        EventBus.getDefault().post(new MessageReceivedEvent(message.id));
                    }
                }
            }
        } catch (Exception e) {
            // The exception itself is dropped: only an open transaction is cancelled, and nothing
            // is logged.
            if (realm != null && transaction) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Turns an echo conversation (type 0) into a regular one (type 1), renames it after its first
     * participant and adds a system message. A notification follows unless the conversation is
     * currently open.
     */
    private void handleEchoUpgrade(BaseMessage message) {
        Realm realm = null;
        boolean transaction = false;
        try {
            realm = Realm.getDefaultInstance();
            if (isBlocked(realm, message.userId)) {
                return;
            }
            final Conversation conversation = realm.where(Conversation.class)
                    .equalTo("id", Long.valueOf(message.id)).findFirst();
            // Conversations of any other type are left alone, and no event is posted for them.
            if (conversation != null && conversation.getType() == 0) {
                if (conversation.getStatus() == 1 || conversation.getStatus() == 0) {
                    String oldName = conversation.getName();//Keep it for the message
                    realm.beginTransaction();
                    transaction = true;

                    // The first participant supplies both the new name and the gender used for the
                    // notification text.
                    final User user = conversation.getParticipants().get(0);
                    //Upgrade the conversation
                    conversation.setName(user.getNickname());
                    String lastMessage = getString(R.string.echo_upgraded_by_votoxer, user.getNickname());
                    //Make it active
                    conversation.setStatus(1);
                    conversation.setType(1);
                    conversation.setLastMessage(lastMessage);

                    // The system message text is the same string stored as lastMessage, so the
                    // list preview and the thread match.
                    realm.copyToRealm(Message.system(conversation.getId(), lastMessage));

                    realm.commitTransaction();

                    // The event is posted only after the commit, so listeners read the upgraded
                    // type and name.
                    EventBus.getDefault().post(new EchoUpgradedEvent(conversation.getId()));

                    // The open conversation gets no notification. Its screen is expected to react
                    // to the EchoUpgradedEvent instead.
                    if (VotoxApplication.from(this).getActiveConversationId() != conversation.getId()) {
                        //Create notification
                        final int stringId = user.getGender().startsWith("M") ? R.string.message_echo_upgraded_guy : R.string.message_echo_upgraded_girl;

                        // The second setContentTitle call replaces the first, so the title is
                        // built from the name the conversation had before the upgrade.
                        final NotificationCompat.Builder msgNoti = new NotificationCompat.Builder(this)
                                .setContentTitle(conversation.getName())
                                .setPriority(2)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setAutoCancel(true)
                                .setContentTitle(getString(R.string.title_echo_upgraded, oldName))
                                .setContentText(getString(stringId, user.getNickname()))
                                .setGroup("messages")
                                .setContentIntent(Navigator.conversationPendingIntent(this, message.id))
                                .setGroupSummary(true)
                                .setColor(getResources().getColor(R.color.notification))
                                .setCategory("msg");
                        showMessageNotification(msgNoti, message.id);
                    }
                }
                // Posted for every type-0 conversation, including ones whose status kept them from
                // being upgraded.
                EventBus.getDefault().post(new AttachmentAddedEvent());
            }
        } catch (Exception e) {
            if (realm != null && transaction) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Stores a regular chat or echo message. It creates or reopens the conversation, updates
     * unread counts and builds a grouped notification summarising unread messages of the same
     * conversation type.
     */
    private void handleIncomingMessage(BaseMessage message) {

        // Type 1000 is an echo. When the echo preference is off, the server is asked to leave it,
        // and nothing is stored locally unless that request returns 200.
        if (message.type == 1000 && !AppPrefs.isAcceptEcho(this)) {
            //Leave the echo right away
            try {
                // Only acknowledgeMessage reacts to the result. Errors go to ignore, and the empty
                // catch covers only exceptions thrown while the request is set up.
                votoxService.leave(message.id)
                        .subscribe(response -> acknowledgeMessage(message, response), GcmService::ignore);
            } catch (Exception e) {

            }
            return;
        }

        Realm realm = null;
        boolean transaction = false;
        try {
            String visibleMessage;
            realm = Realm.getDefaultInstance();
            // Sender id 1 skips the block check.
            if (message.userId != 1 && isBlocked(realm, message.userId)) {
                return;
            }

            // The preview text is built before the conversation lookup, so it can be used both for
            // a new conversation's lastMessage and for the notification.
            visibleMessage = Message.visibleMessage(getResources(), message.type, message.content, true);

            // For type 3 and echo messages the metadata is a duration in milliseconds. For
            // example, 61000 appends " 01:01", and metadata that is not numeric leaves the text
            // unchanged.
            if (message.type == 3 || message.type == 1000) {
                try {
                    int duration = Integer.parseInt(message.metadata);
                    visibleMessage += String.format(" %02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60);
                } catch (Exception e) {
                }
            }

            // The message id is used as the conversation id.
            Conversation conversation = realm.where(Conversation.class).equalTo("id", Long.valueOf(message.id)).findFirst();
            boolean isNewConversation = conversation == null;
            if (isNewConversation) {
                // With the accept-conversations preference off, a new conversation is dropped
                // without any write, except for conversation id 1.
                if (!AppPrefs.isAcceptConv(this) && message.id != 1) {
                    //Reject it
                    return;
                } else {
                    //Get the name of the other user
                    final List<User> users = votoxService.participants(message.id);

                    // The transaction starts after the participants call returns, so the network
                    // request never runs inside an open write.
                    realm.beginTransaction();
                    transaction = true;

                    // The stored copies are used from here on, so they can be added to the
                    // conversation's participant list.
                    final List<User> participants = realm.copyToRealmOrUpdate(users);
                    //Get name and photo url
                    String photoUrl = "";
                    String name = "";
                    String color = "";
                    // The first participant who is not the logged-in user supplies the photo, name
                    // and colour. If there is none, all three stay empty strings.
                    for (User u : participants) {
                        if (session.getUserId() != u.getId()) {
                            photoUrl = !TextUtils.isEmpty(u.getProfileUrl()) ? u.getProfileUrl() : "";
                            name = u.getNickname();
                            color = u.getColor();
                            break;
                        }
                    }
                    //Save the new conversation
                    if (message.type == 1000) {
                        // Echo names take the incremented received-echo counter from AppPrefs, so
                        // each new echo gets the next number.
                        name = getString(R.string.echo_name, AppPrefs.incrementEchoReceived(this));
                    }
                    // The conversation type is 0 for an echo message and 1 for everything else,
                    // and the creation time comes from the message.
                    conversation = realm.copyToRealmOrUpdate(new Conversation(message.id,
                            message.type == 1000 ? 0 : 1,
                            photoUrl,
                            name,
                            color,
                            DateTimeUtils.toDate(message.created),
                            visibleMessage));

                    // Passing true here marks the header as belonging to a newly created
                    // conversation. The existing-conversation path passes false.
                    RealmUtils.addDateHeader(realm, message.id, true);

                    conversation.getParticipants().addAll(participants);
                }
            } else {
                // Any status other than 0 or 1 counts as closed, and the message is dropped.
                if (conversation.getStatus() != 1 && conversation.getStatus() != 0)
                    return;//Closed

                // In an echo conversation, only a reply from the other side is processed.
                if (conversation.getType() == 0) {
                    //Check it out before updating the conversation
                    Message latestOne = realm.where(Message.class)
                            .equalTo("conversationId", Long.valueOf(conversation.getId()))
                            .findAllSorted("updated").last();
                    // If the newest stored message is from the same sender, the push is dropped,
                    // so one side cannot send twice in a row.
                    if (latestOne != null && latestOne.getUserId() == message.userId) {
                        //Don't process as well
                        return;
                    }
                    // The voice-received wording is swapped for the new-echo wording. Text
                    // messages in an echo are dropped entirely.
                    if (message.type == 3 || message.type == 1000) {
                        //Not confused with an echo
                        visibleMessage = visibleMessage.replace(getString(R.string.message_voice_received), getString(R.string.new_echo_received));
                    } else {
                        //Don't process the text in an echo
                        return;
                    }
                }

                // Both branches reach the code below with a transaction open, so the message copy
                // and commit that follow are shared.
                realm.beginTransaction();
                transaction = true;

                //Update the conversation
                RealmUtils.addDateHeader(realm, message.id, false);

                // Status 0 is switched to 1 on the first incoming message, and the name is
                // refreshed at the same time.
                if (conversation.getStatus() == 0) {
                    if (conversation.getType() == 0) {
                        conversation.setName(getString(R.string.echo_name, AppPrefs.incrementEchoReceived(this)));
                    } else {
                        // A regular conversation is renamed after its first stored participant.
                        conversation.setName(conversation.getParticipants().get(0).getNickname());
                    }
                    conversation.setStatus(1);
                }

                conversation.setUpdated(DateTimeUtils.toDate(message.created));
                conversation.setLastMessage(visibleMessage);
            }

            // The message is built before the unread decision and is stored inside the same
            // transaction as the conversation changes.
            Message newMessage = Message.incomingMessage(message);
            // In the currently open conversation the message is stored as already read and unread
            // is not raised.
            if (message.id == VotoxApplication.from(this).getActiveConversationId()) {
                newMessage.setRead(System.currentTimeMillis());
            } else {
                conversation.setUnread(conversation.getUnread() + 1);
            }
            realm.copyToRealm(newMessage);
            realm.commitTransaction();

            Timber.d("persist newMessage=%s", message.toString());

            // The bus event is posted after commit so listeners reload committed data.
            EventBus.getDefault().post(new MessageReceivedEvent(message.id));

            // Sums unread across every status-1 conversation of the same type. For example, unread
            // counts 2 and 3 give 5, which becomes the notification number and part of the summary
            // text.
            int totalMessages = realm
                    .where(Conversation.class)
                    .equalTo("type", Integer.valueOf(conversation.getType()))
                    .equalTo("status", Integer.valueOf(1))
                    .sum("unread").intValue();

            // The open conversation gets no system notification.
            if (message.id != VotoxApplication.from(this).getActiveConversationId()) {
                //Create notification
                final NotificationCompat.Builder msgNoti = new NotificationCompat.Builder(this)
                        .setContentTitle(conversation.getName())
                        .setPriority(2)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setAutoCancel(true)
                        .setNumber(totalMessages)
                        .setGroup("messages")
                        .setContentIntent(conversation.getType() == 1 ? Navigator.conversationPendingIntent(this, message.id)
                                : Navigator.echoPendingIntent(this, message.id))
                        .setGroupSummary(true)
                        .setColor(getResources().getColor(R.color.notification))
                        .setCategory("msg");

                // Decides between a single-conversation notification and a summary across
                // conversations of this type.
                final RealmResults<Conversation> messageConversations = realm
                        .where(Conversation.class)
                        .equalTo("type", Integer.valueOf(conversation.getType()))
                        .equalTo("status", Integer.valueOf(1))
                        .greaterThan("unread", 0)
                        .findAll();

                // A single unread conversation gets its avatar or gender placeholder as the large
                // icon.
                if (messageConversations.size() == 1) {
                    //All unread messages are from a single conversation
                    try {
                        if (conversation.getType() == 1) {
                            NotificationHelper.setLargeIconFromAvatar(
                                    this, msgNoti, picasso,
                                    conversation.getPhotoUrl(),
                                    conversation.getName(),
                                    conversation.getColor());
                        } else {
                            // Echo conversations show a male or female placeholder chosen by the
                            // first participant's gender instead of a real photo.
                            final User user = conversation.getParticipants().get(0);
                            msgNoti.setLargeIcon(picasso.load(user.getGender().startsWith("M")
                                    ? R.drawable.empty_profile_male_thumb
                                    : R.drawable.empty_profile_female_thumb)
                                    .transform(new CircleTransform()).get());
                        }
                    } catch (Exception e) {
                    }
                    // More than one unread message switches from a big-text style to an inbox
                    // listing the newest messages.
                    if (conversation.getUnread() > 1) {
                        final NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                        inbox.setBigContentTitle(conversation.getName());

                        // Lists messages with status 2 and read equal to 0, newest first, for this
                        // conversation only.
                        final RealmResults<Message> mesgs = realm
                                .where(Message.class)
                                .equalTo("conversationId", Long.valueOf(message.id))
                                .equalTo("status", Integer.valueOf(2))
                                .equalTo("read", Integer.valueOf(0))
                                .findAllSorted("updated", Sort.DESCENDING);

                        // The summary counts every matching message, while at most ten lines are
                        // shown. For example, 14 unread give ten lines and "14" in the plural
                        // text.
                        int numMsgs = mesgs.size();
                        int total = Math.min(10, mesgs.size());
                        for (int i = 0; i < total; i++) {
                            Message msg = mesgs.get(i);
                            inbox.addLine(Message.visibleMessage(getResources(), msg.getType(), msg.getContent(), true));
                        }

                        final String messageText = getResources().getQuantityString(R.plurals.new_messages, numMsgs, numMsgs);
                        msgNoti.setContentText(messageText);
                        inbox.setSummaryText(messageText);
                        msgNoti.setStyle(inbox);
                    } else {
                        msgNoti.setContentText(visibleMessage);
                        msgNoti.setStyle(new NotificationCompat.BigTextStyle().bigText(visibleMessage));
                    }
                } else {
                    // Maps conversation id to conversation, so each inbox line can be prefixed
                    // with its conversation's name.
                    final Map<Long, Conversation> lookup = new HashMap<>(messageConversations.size());
                    for (Conversation temp : messageConversations) {
                        lookup.put(temp.getId(), temp);
                    }
                    final NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                    inbox.setBigContentTitle(getString(R.string.app_name));

                    // This query is not limited by conversation. Lines from conversations outside
                    // the lookup are skipped, so fewer than ten lines may appear.
                    final RealmResults<Message> mesgs = realm
                            .where(Message.class)
                            .notEqualTo("userId", Long.valueOf(session.getUserId()))
                            .equalTo("read", Integer.valueOf(0))
                            .findAllSorted("updated", Sort.DESCENDING);

                    int total = Math.min(10, mesgs.size());
                    for (int i = 0; i < total; i++) {
                        Message msg = mesgs.get(i);
                        Conversation temp = lookup.get(msg.getConversationId());
                        if (temp != null) {
                            inbox.addLine(temp.getName() + ": " + Message.visibleMessage(getResources(), msg.getType(), msg.getContent(), true));
                        }
                    }

                    // Combines the total unread count with the number of conversations that have
                    // unread messages.
                    final String messageText = getString(R.string.noti_message_people_display_order,
                            getResources().getQuantityString(R.plurals.new_messages, totalMessages, totalMessages),
                            getResources().getQuantityString(R.plurals.from_conversations, messageConversations.size(), messageConversations.size())
                    );
                    inbox.setSummaryText(messageText);
                    msgNoti.setContentText(messageText);
                    msgNoti.setStyle(inbox);
                }

                // The same notification id is reused, so this summary replaces any earlier message
                // notification.
                showMessageNotification(msgNoti, message.id);
            }
        } catch (Exception e) {
            // Unlike the other handlers, this one logs the failure before rolling back.
            Timber.e(e, "Failed to store an incoming message %s", message);
            if (realm != null && transaction) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Any stored BlockedUser row with that id counts as blocked.
     */
    private boolean isBlocked(Realm realm, long uid) {
        return realm.where(BlockedUser.class).equalTo("id", Long.valueOf(uid)).count() > 0L;
    }

    /**
     * Error consumer for the leave request, so a failed request is dropped silently.
     */
    static void ignore(Throwable e) {
    }

    /**
     * Only HTTP status 200 leads to a local write. Any other status leaves the database unchanged.
     */
    static void acknowledgeMessage(BaseMessage message, Response response) {
        if (response.getStatus() == 200) {
            RealmUtils.executeTransaction(realm -> createPlaceholderConversation(message, realm));
        }
    }

    /**
     * Writes a Conversation with the message id, -1, type 0 for an echo or 1 otherwise, empty
     * strings and the message's creation date. copyToRealmOrUpdate replaces any row with the same
     * id.
     */
    static void createPlaceholderConversation(BaseMessage message, Realm realm) {
        realm.copyToRealmOrUpdate(new Conversation(message.id, -1,
                message.type == 1000 ? 0 : 1,
                "",
                "",
                "",
                DateTimeUtils.toDate(message.created), ""));
    }

    /**
     * Stores an app notification, merging it with any stored one that has the same type and
     * typeId. A system notification is shown only when that type is enabled and the app is in the
     * background.
     */
    private void handleNotification(Notification notification) {
        Realm realm = null;
        try {
            // Notifications caused by the logged-in user are dropped before the Realm is opened.
            if (notification.getUserId() == session.getUserId()) {
                //Ignore
                return;
            }
            realm = Realm.getDefaultInstance();
            if (isBlocked(realm, notification.getUserId())) {
                //Ignore
                return;
            }
            // Negative notification types are neither stored nor shown.
            if (notification.getType() >= 0) {
                // With the app in the foreground the notification is stored with state 1, which
                // keeps it out of the state-0 unread query below.
                if (VotoxApplication.from(this).isAppInForeground()) {
                    notification.setState(1);
                }
                // There is no transaction flag here; the catch uses realm.isInTransaction instead.
                realm.beginTransaction();
                //Clean up duplicated notifications
                Timber.d("notifications=%s", realm.where(Notification.class).findAll().size());
                // At most one stored row per type and typeId is kept. Merges reuse that row's id,
                // so copyToRealmOrUpdate overwrites it.
                Notification duplicatedNoti = realm
                        .where(Notification.class)
                        .equalTo("type", Integer.valueOf(notification.getType()))
                        .equalTo("typeId", Long.valueOf(notification.getTypeId())).findFirst();
                // New rows get a random UUID as their key.
                if (duplicatedNoti == null) {
                    notification.setId(UUID.randomUUID().toString());
                    // For type 120 the content holds a comma-separated list of user ids and the
                    // metadata the matching nicknames, starting with the sender.
                    if (notification.getType() == 120) {
                        notification.setContent(notification.getUserId() + "");
                        notification.setMetadata(notification.getNickname() + "");
                    }
                    realm.copyToRealmOrUpdate(notification);
                } else {
                    if ((notification.getType() == 799 || notification.getType() == 701 ||
                            notification.getType() == 703 || notification.getType() == 702)) {
                        // For these four types the stored row is overwritten only when sender,
                        // content and metadata all match the stored ones.
                        if (notification.getUserId() != duplicatedNoti.getUserId() ||
                                !TextUtils.equals(notification.getContent(), duplicatedNoti.getContent()) ||
                                !TextUtils.equals(notification.getMetadata(), duplicatedNoti.getMetadata())) {
                            //Just leave this message be
                        } else {
                            notification.setId(duplicatedNoti.getId());
                            //Update it
                        }
                    } else if (notification.getType() == 120) {
                        //Append userIds
                        if (TextUtils.isEmpty(duplicatedNoti.getContent())) {
                            //Replace the old one
                            notification.setContent(notification.getUserId() + "");
                            notification.setMetadata(notification.getNickname());
                        } else {
                            //Append
                            final String[] userIds = duplicatedNoti.getContent().split(",");
                            // Detects whether the sender's id already appears in the stored list.
                            // For example, content "12,34" with sender 34 keeps the old lists, and
                            // sender 56 gives "12,34,56".
                            boolean duplicated = false;
                            for (String user : userIds) {
                                if (user.equals(notification.getUserId() + "")) {
                                    duplicated = true;
                                    break;
                                }
                            }

                            // Nicknames are appended in the same order as ids, so both lists stay
                            // aligned.
                            if (!duplicated) {
                                //New user. Append the userId
                                notification.setContent(duplicatedNoti.getContent() + "," + notification.getUserId());
                                notification.setMetadata(duplicatedNoti.getMetadata() + "," + notification.getNickname());
                            } else {
                                //Keep the old data
                                notification.setContent(duplicatedNoti.getContent());
                                notification.setMetadata(duplicatedNoti.getMetadata());
                            }
                        }

                        // Type 120 always merges into the stored row, whichever branch above ran.
                        notification.setId(duplicatedNoti.getId());
                    } else {
                        // All other types overwrite the stored row with the new content.
                        notification.setId(duplicatedNoti.getId());
                    }
                    realm.copyToRealmOrUpdate(notification);
                }
                // The commit comes before any notification is built, so the unread query below
                // sees this row.
                realm.commitTransaction();

                // Posted after every stored notification, whatever its type.
                EventBus.getDefault().post(new ContactRemovedEvent());

                // The check uses the type's own setting and the foreground state; in the
                // foreground the row is still stored, but no system notification is shown.
                if (NotificationHelper.isNotificationEnabled(this, notification.getType()) && !VotoxApplication.from(this).isAppInForeground()) {
                    final RealmResults<Notification> unreadNotis = realm
                            .where(Notification.class)
                            .isNull("deleted")
                            .equalTo("state", Integer.valueOf(0))
                            .findAllSorted("created", Sort.DESCENDING);

                    // Counts rows that are not deleted and have state 0, newest first.
                    int numNotis = unreadNotis.size();

                    final NotificationCompat.Builder notiBuilder = NotificationHelper.createNotificationBuilder(this, getResources());
                    // Zero or one unread shows this notification's own text, with HTML removed, as
                    // ticker and content.
                    if (numNotis <= 1) {
                        final String tickerText = Html.fromHtml(NotificationHelper.getNotificationText(this, notification)).toString();
                        notiBuilder
                                .setContentTitle(getString(R.string.app_name))
                                .setTicker(tickerText)
                                .setContentText(tickerText)
                                .setContentIntent(NotificationHelper.getNotificationPendingIntent(this, notification))
                                .setCategory("social")
                                .setPriority(0)
                                .setGroup("n")
                                .setNumber(numNotis);
                    } else {
                        final NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                        inbox.setBigContentTitle(getString(R.string.app_name));
                        // At most ten lines are listed, while the summary gives the full count.
                        int total = Math.min(10, unreadNotis.size());
                        for (int i = 0; i < total; i++) {
                            Notification noti = unreadNotis.get(i);
                            inbox.addLine(Html.fromHtml(NotificationHelper.getNotificationText(this, noti)).toString());
                        }
                        final String messageText = getResources().getQuantityString(R.plurals.new_notifications, unreadNotis.size(), unreadNotis.size());
                        inbox.setSummaryText(messageText);
                        notiBuilder
                                .setContentTitle(getString(R.string.app_name))
                                .setContentIntent(NotificationHelper.getNotificationPendingIntent(this, notification))
                                .setCategory("social")
                                .setPriority(0)
                                .setGroup("n")
                                .setTicker(messageText)
                                .setContentText(messageText)
                                .setStyle(inbox);
                    }

                    // Defaults: 4 = lights, 1 = sound, 2 = vibrate
                    int flags = 4;
                    if (AppPrefs.isSoundEnabled(this)) {
                        try {
                            alertPlayer.play();
                        } catch (Exception e) {
                            // When the in-app player fails, the default sound flag is added
                            // instead.
                            flags |= 1;
                        }
                    }

                    if (AppPrefs.isVibrationEnabled(this)) {
                        flags |= 2;
                    }

                    // Types below 700 store the typeId as is and the others store it negated. For
                    // example, type 701 with typeId 42 stores -42.
                    VotoxApplication.from(this)
                            .setLastSyncId(notification.getType() < 700 ?
                                    notification.getTypeId() :
                                    -notification.getTypeId());

                    notiBuilder
                            .setDefaults(flags)
                            .setLights(0xFF00FF00, 1000, 1000);

                    // Id 2 keeps these notifications apart from message notifications, which use
                    // id 1.
                    NotificationManagerCompat.from(this).notify(2, notiBuilder.build());
                }
            }
        } catch (Exception e) {
            // The transaction is cancelled only if one is open, then the failure is logged.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Timber.e(e, "Failed to handle a notification %s", notification);
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Shared by the echo-upgrade and regular message paths to apply the sound, vibration and light
     * settings and post under id 1.
     */
    private void showMessageNotification(NotificationCompat.Builder msgNoti, long messageId) {
        // Runs even when the notification preference is off.
        VotoxApplication.from(this).setLastSyncTime(messageId);

        // When this preference is off, no system notification is shown, although the message is
        // already stored.
        if (AppPrefs.isVotoxNotification(this)) {
            // Defaults: 4 = lights, 2 = vibrate, 1 = sound
            int flags = 4;
            if (AppPrefs.isVibrationEnabled(this)) {
                flags |= 2;
            }
            if (AppPrefs.isSoundEnabled(this)) {
                try {
                    alertPlayer.play();
                } catch (Exception e) {
                    // Only a failed in-app sound adds the default sound flag, so the alert is not
                    // played twice.
                    flags |= 1;
                }
            }

            msgNoti.setDefaults(flags)
                    .setLights(0xFF00FF00, 1000, 1000);

            // This replaces the "messages" group the caller set.
            msgNoti.setGroup("m");

            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            // The old notification is cancelled first, so the new one is posted fresh instead of
            // updating it in place.
            notificationManagerCompat.cancel(1);
            notificationManagerCompat.notify(1, msgNoti.build());
        }
    }
}
