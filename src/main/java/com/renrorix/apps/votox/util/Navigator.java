package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.app.Activity;
import android.app.PendingIntent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.support.design.widget.FloatingActionButton;

import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.parcelable.Recipient;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.echo.EchoActivity;
import com.renrorix.apps.votox.ui.messages.ConversationActivity;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivity;
import com.renrorix.apps.votox.ui.messages.SendMessageActivity;
import com.renrorix.apps.votox.ui.profile.MyProfileActivity;
import com.renrorix.apps.votox.ui.profile.NewUserProfileActivity;
import com.renrorix.apps.votox.BuildConfig;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.talk.ComposeTalkActivity;
import com.renrorix.apps.votox.ui.talk.LikersActivity;
import com.renrorix.apps.votox.ui.talk.ReportActivity;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivity;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivity;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;
import com.renrorix.apps.votox.ui.main.MaintenanceActivity;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivity;
import com.renrorix.apps.votox.ui.main.UpdateRequiredActivity;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivity;

/**
 * Opens the app's screens: one static method per destination, each starting the screen its name
 * says with the extras that screen reads.
 */
public class Navigator {

    // Main, account, settings and shop.

    public static void openMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Opened from the app's error handler with the application context, so the screen starts in
     * a new task.
     */
    public static void openMaintenance(Context context, int minutes) {
        Intent intent = new Intent(context, MaintenanceActivity.class);
        intent.putExtra(MaintenanceActivity.EXTRA_MINUTES, minutes);
        // Android refuses to start an activity from a non-Activity context unless this flag is
        // set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUpdateRequired(Context context) {
        context.startActivity(new Intent(context, UpdateRequiredActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openUnauthorized(Context context) {
        context.startActivity(new Intent(context, UnauthorizedActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Unlike the three methods above it adds no FLAG_ACTIVITY_NEW_TASK, so the context passed
     * should be an Activity.
     */
    public static void openInAppShop(Context context) {
        context.startActivity(new Intent(context, InAppItemShopActivity.class));
    }

    // Talks: details, comments, likers, compose, report, notifications.

    /**
     * The talk's details; the data's last path segment is the talk id.
     */
    public static Intent viewTalkIntent(long talkId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("votox://talk/" + talkId))
                .setClassName(BuildConfig.APPLICATION_ID, TalkDetailsActivity.class.getName());
    }

    public static Intent viewCommentsIntent(long talkId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("votox://comments/" + talkId))
                .setClassName(BuildConfig.APPLICATION_ID, CommentsActivity.class.getName());
    }

    /**
     * Opens the talk over the main screen, so back lands there.
     */
    public static PendingIntent talkPendingIntent(Context context, long talkId) {
        // The request code is talkId truncated to int, so each talk keeps its own PendingIntent
        // and FLAG_UPDATE_CURRENT refreshes only that talk's. Talk 7 uses code 7, and so does
        // 4294967303, whose low 32 bits are also 7.
        return PendingIntent.getActivities(context, (int) talkId, new Intent[] {
                new Intent(context, MainActivity.class), viewTalkIntent(talkId)},
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Intent notificationsIntent(Context context) {
        return new Intent(context, NotificationsActivity.class);
    }

    public static void openComments(Activity activity, long talkId) {
        activity.startActivity(viewCommentsIntent(talkId));
    }

    public static void openLikers(Activity activity, long talkId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("votox://likers/" + talkId),
                activity, LikersActivity.class));
    }

    /**
     * A guest is asked to sign up instead.
     */
    public static void openComposeTalk(Activity activity, SessionManager session, FloatingActionButton fab) {
        if (session.isLoggedOut()) {
            Snackbars.showSnackbar(fab, R.string.snack_signup_required_new_talk);
        } else {
            activity.startActivity(new Intent(activity, ComposeTalkActivity.class));
        }
    }

    /**
     * Shares the talk's text and a link to it.
     */
    public static void shareTalk(Activity activity, Talk talk) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, talk.getContent() + "\nvotox://talk/" + talk.getId());
        // The chooser is shown every time, titled with the share menu label.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.talk_menu_share)));
    }

    public static void reportAsType1(Activity activity, long talkId) {
        openReport(activity, talkId, 1);
    }

    public static void reportAsType2(Activity activity, long echoId) {
        openReport(activity, echoId, 2);
    }

    public static void reportAsType3(Activity activity, long conversationId) {
        openReport(activity, conversationId, 3);
    }

    public static void reportAsType4(Activity activity, long commentId) {
        openReport(activity, commentId, 4);
    }

    /**
     * The id and its kind travel as the extras votox.report.id (a long) and votox.report.type (an
     * int from 1 to 4), and ReportActivity needs both of them.
     */
    private static void openReport(Activity activity, long id, int type) {
        activity.startActivity(new Intent(activity, ReportActivity.class)
                .putExtra("votox.report.id", id)
                .putExtra("votox.report.type", type));
    }

    // Messages, echoes and calls.

    /** An incoming call: CallActivity rings with the caller, the call id and its ICE servers. */
    public static void startCall(Context context, long conversationId, String callId, Parcelable user,
                                 boolean video, String iceServers) {
        Intent intent = new Intent(context, CallActivity.class);
        // Lets the call screen start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These keys, spelled exactly as written here, must match the ones CallActivity reads;
        // incoming.call is always true on this path.
        intent.putExtra("call.peer", user);
        intent.putExtra("video.call", video);
        intent.putExtra("incoming.call", true);
        intent.putExtra("convesration.id", conversationId);
        intent.putExtra("call.id", callId);
        intent.putExtra("ice.servers", iceServers);
        context.startActivity(intent);
    }

    public static void openMessageToTalk(Activity activity, SessionManager session, Talk talk, View fromView) {
        Recipient recipient = new Recipient();
        recipient.id = talk.getUserId();
        recipient.name = talk.getNickname();
        recipient.gender = talk.getGender();
        // The birthday goes into the age field as it is, with no conversion here.
        recipient.age = talk.getBirthday();
        recipient.address = talk.getAddress();
        recipient.country = talk.getCountry();
        recipient.color = talk.getColor();
        recipient.avatarPath = talk.getPhotoUrl();
        // Talk coordinates are nullable boxed values, and a missing one becomes 0.
        recipient.latitude = talk.getLatitude() != null ? talk.getLatitude() : 0;
        recipient.longitude = talk.getLongitude() != null ? talk.getLongitude() : 0;
        openMessageToRecipient(activity, session, recipient, fromView, "talk");
    }

    public static void openMessageToUser(Activity activity, SessionManager session, User user, View fromView) {
        // The Recipient constructor fills the fields from the stored user.
        openMessageToRecipient(activity, session, new Recipient(user), fromView, "user");
    }

    public static void openMessageToRecipient(Activity activity, SessionManager session, Recipient recipient, View fromView) {
        openMessageToRecipient(activity, session, recipient, fromView, "profile");
    }

    /**
     * origin names the screen the first message was written from.
     */
    private static void openMessageToRecipient(Activity activity, SessionManager session, Recipient recipient,
            View fromView, String origin) {
        Intent intent = new Intent(activity, SendMessageActivity.class);
        intent.putExtra("votox.recipient", recipient);
        intent.putExtra("origin", origin);
        // startFrom reads fromView's size, so fromView must not be null here.
        startFrom(activity, intent, fromView);
    }

    public static void openAskQuestion(Context context) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        intent.putExtra("ask.question", true);
        context.startActivity(intent);
    }

    /**
     * The photo viewer reads the message id from the data's last path segment.
     */
    public static void openMessage(Context context, String messageId) {
        context.startActivity(new Intent(context, PhotoViewerActivity.class)
                .setData(Uri.parse("votox://message/" + messageId)));
    }

    /**
     * The conversation screens read the conversation id from the data's last path segment.
     */
    public static Intent conversationIntent(Context context, long conversationId) {
        return new Intent(context, ConversationActivity.class)
                .setData(Uri.parse("votox://conversation/" + conversationId));
    }

    public static PendingIntent conversationPendingIntent(Context context, long conversationId) {
        // Same request-code scheme as talkPendingIntent: the conversation id cast to int, with
        // extras refreshed by FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, (int) conversationId,
                conversationIntent(context, conversationId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent echoIntent(Context context, long conversationId) {
        return new Intent(context, EchoActivity.class)
                .setData(Uri.parse("votox://echo/" + conversationId));
    }

    public static PendingIntent echoPendingIntent(Context context, long conversationId) {
        // It shares its request code with conversationPendingIntent for the same id. The two stay
        // separate PendingIntents because their component and data differ.
        return PendingIntent.getActivity(context, (int) conversationId,
                echoIntent(context, conversationId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void openEcho(Activity activity, SessionManager session, long conversationId, View fromView) {
        startFrom(activity, echoIntent(activity, conversationId), fromView);
    }

    /**
     * The new screen grows out of fromView.
     */
    private static void startFrom(Activity activity, Intent intent, View fromView) {
        // The scale-up starts from a rectangle at the view's own origin with its full size. A view
        // not yet laid out has size 0, so the screen grows from a point.
        ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeScaleUpAnimation(
                fromView, 0, 0, fromView.getWidth(), fromView.getHeight()).toBundle());
    }

    // Profiles.

    /**
     * Another user's profile, drawn at once from the details the caller already shows.
     */
    public static void openProfileWithDetails(Activity activity, SessionManager session, long userId,
                                              String title, String gender, String color,
                                              String photo, View view) {
        // Viewing one's own id goes to MyProfileActivity instead, and the title, gender, color and
        // photo are dropped.
        if (userId == session.getUserId()) {
            openMyProfile(activity, view);
            return;
        }
        Intent intent = new Intent(activity, NewUserProfileActivity.class);
        // NewUserProfileActivity reads these keys, so they must match.
        intent.putExtra("profile.user.id", userId);
        intent.putExtra("profile.title", title);
        intent.putExtra("profile.gender", gender);
        intent.putExtra("profile.color", color);
        intent.putExtra("profile.photo", photo);
        // Unlike startFrom, startFromView accepts a null view.
        startFromView(activity, intent, view);
    }

    /**
     * MyProfileActivity for oneself; for others the votox://user/<id> link NewUserProfileActivity
     * reads.
     */
    public static void openUserProfile(Context context, SessionManager session, long userId, View view) {
        if (userId == session.getUserId()) {
            openMyProfile(context, view);
            return;
        }
        // Here the id is carried only in the data URI, not as profile.user.id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("votox://user/" + userId),
                context, NewUserProfileActivity.class);
        startFromView(context, intent, view);
    }

    static void openMyProfile(Context context, View view) {
        startFromView(context, new Intent(context, MyProfileActivity.class), view);
    }

    /**
     * The screen grows out of the tapped view.
     */
    static void startFromView(Context context, Intent intent, View view) {
        // The animation is used only when there is both an Activity to start from and a view to
        // grow out of.
        if (context instanceof Activity && view != null) {
            ActivityCompat.startActivity((Activity) context, intent, ActivityOptionsCompat
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            // An Activity context with a null view starts in its own task with no animation. Any
            // other context needs FLAG_ACTIVITY_NEW_TASK to start at all.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
