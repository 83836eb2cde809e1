/*
 * Turns a stored Notification into what the user sees and taps, and keeps stored read state and
 * posted system notifications in step with what the user has already seen. Text, icon, tap intent,
 * dialog title and message, and the settings switch are each picked by the numeric type. The async
 * entry points hand their work to a new thread or to the AsyncTask pool. The Realm helpers set
 * state 2 on matching entries inside transactions. System notifications 1 and 2 are cancelled only
 * while the application's last sync time or id still equals the given value, so an alert posted
 * since then stays.
 */
package com.renrorix.apps.votox.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.reasons.PointReason;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivity;
import com.renrorix.apps.votox.ui.widget.NotificationIconFactory;
import com.renrorix.apps.votox.util.html.HtmlImageGetter;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;

import timber.log.Timber;

/**
 * Builds the app's system notifications.
 * <p>
 * Maps a stored Notification's numeric type to its text, icon, tap target, dialog content and
 * settings switch. A new type needs a case in each switch, or it lands in that switch's default
 * branch.
 */
public class NotificationHelper {
    /**
     * markNotificationReadFromIntent reads the id back under this key, so the pending intent and
     * the reader must share it.
     */
    public static String notificationIdExtra = "notificatino.id";

    /**
     * Report types 800–803 and 840–843 take their text from ReportHelper, and 904 passes the
     * content as the reason and the metadata as the kumo balance; an unknown type gets the
     * not-supported text rather than an empty one.
     */
    public static String getNotificationText(Context context, Notification notification) {
        switch (notification.getType()) {
            case 101:
                return context.getString(R.string.notification_talk_new_user, notification.getNickname());
            case 102:
                return context.getString(R.string.notification_talk_new_hashtag, notification.getNickname(), notification.getMetadata());
            case 120:
                // Metadata with a comma lists the likers: "ann,bob" gives two names and uses the
                // first, while "ann,bob,cy" gives the "more" text with the count 3. Without a
                // comma, only the nickname is shown.
                if (!TextUtils.isEmpty(notification.getMetadata()) && notification.getMetadata().contains(",")) {
                    String[] likeUsers = notification.getMetadata().split(",");
                    return likeUsers.length == 2
                            ? context.getString(R.string.notification_talk_like_two, notification.getNickname(), likeUsers[0])
                            : context.getString(R.string.notification_talk_like_more, notification.getNickname(), likeUsers.length);
                }
                return context.getString(R.string.notification_talk_like, notification.getNickname());
            case 199:
                return context.getString(R.string.notification_talk_mention, notification.getNickname(), notification.getContent());
            case 400:
                // The ranking types carry a duration in milliseconds in the metadata, shown as
                // mm:ss by formatDuration.
                return context.getString(R.string.notification_ranking_trending, notification.getNickname(), formatDuration(notification.getMetadata()));
            case 401:
                return context.getString(R.string.notification_ranking_daily, notification.getNickname(), formatDuration(notification.getMetadata()));
            case 402:
                return context.getString(R.string.notification_ranking_weekly, notification.getNickname(), formatDuration(notification.getMetadata()));
            case 403:
                return context.getString(R.string.notification_ranking_monthly, notification.getNickname(), formatDuration(notification.getMetadata()));
            case 701:
                return context.getString(R.string.notification_comment_new_text, notification.getNickname(), notification.getContent());
            case 703:
                return context.getString(R.string.notification_comment_new_audio, notification.getNickname(), formatDuration(notification.getMetadata()));
            case 799:
                return context.getString(R.string.notification_comment_mention, notification.getNickname(), notification.getContent());
            case 800:
            case 801:
            case 802:
            case 803:
                return ReportHelper.reportMessage(context, notification);
            case 840:
            case 841:
            case 842:
            case 843:
                return ReportHelper.reporteeLine(context, notification);
            case 900:
                return context.getString(R.string.notification_notice_votalk, notification.getContent());
            case 901:
                return context.getString(R.string.notification_notice_alert, notification.getContent());
            case 902:
                return context.getString(R.string.notification_notice_admin_msg, notification.getContent());
            case 903:
                return context.getString(R.string.message_new_update_available);
            case 904:
                return getKumoNotificationText(context, notification.getContent(), notification.getMetadata());
            default:
                return context.getString(R.string.notification_not_supported);
        }
    }

    /**
     * Milliseconds to "mm:ss", truncated to whole seconds: "125000" gives 125 s and "02:05".
     * Minutes are not wrapped into hours, so 3600000 gives "60:00". Null or non-numeric metadata
     * makes parseLong throw, and the result stays "".
     */
    private static String formatDuration(String metadata) {
        String text = "";
        try {
            long duration = Long.parseLong(metadata) / 1000;
            text = String.format("%02d:%02d", duration / 60, duration % 60);
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * Margin 14 is the list size; the dialog asks for 20.
     */
    public static Drawable getDefaultNotificationIcon(Context context, Notification notification) {
        return getNotificationIcon(context, notification, 14);
    }

    public static Drawable getNotificationIcon(Context context, Notification notification, int margin) {
        switch (notification.getType()) {
            case 120:
                return NotificationIconFactory.forLike(context, margin);
            case 101:
            case 102:
            case 199:
                return NotificationIconFactory.forTalk(context, margin);
            case 400:
                return NotificationIconFactory.forTrending(context, margin);
            case 401:
            case 402:
            case 403:
                return NotificationIconFactory.forRanking(context, margin);
            case 701:
            case 703:
            case 799:
                return NotificationIconFactory.forComment(context, margin);
            case 800:
            case 801:
            case 802:
            case 803:
            case 840:
            case 841:
            case 842:
            case 843:
                return NotificationIconFactory.forReport(context, margin);
            case 904:
                return NotificationIconFactory.forKumo(context, margin);
            case 900:
            case 901:
            case 902:
            case 903:
                return NotificationIconFactory.forNotice(context, margin);
            default:
                return NotificationIconFactory.forDefault(context, margin);
        }
    }

    /**
     * Types 901, 902 and the report types return null, and getNotificationPendingIntent then opens
     * the notifications screen instead. Any type without a case, including the update notice 903,
     * opens this app's store page.
     */
    public static Intent getNotificationIntent(Context context, Notification notification) {
        switch (notification.getType()) {
            case 101:
            case 102:
            case 120:
            case 199:
            case 400:
            case 401:
            case 402:
            case 403:
            case 900:
                return Navigator.viewTalkIntent(notification.getTypeId());
            case 701:
            case 703:
                return Navigator.viewCommentsIntent(notification.getTypeId());
            case 904:
                return new Intent(context, InAppItemShopActivity.class);
            case 799:
                return Navigator.viewCommentsIntent(notification.getTypeId());
            case 901:
            case 902:
                // don't take user anywhere
                return null;
            case 800:
            case 801:
            case 802:
            case 803:
            case 840:
            case 841:
            case 842:
            case 843:
                return null;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme is handled by the store app, which shows the listing for this
                // package name.
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                return intent;
        }
    }

    /**
     * MainActivity is placed under the target, so Back from the target lands on the main screen.
     * FLAG_ONE_SHOT lets the intent be sent only once. When the entry has an id, the target also
     * carries it under notificationIdExtra, so opening it can mark the entry read.
     */
    public static PendingIntent getNotificationPendingIntent(Context context, Notification notification) {
        Intent notificationIntent = getNotificationIntent(context, notification);
        if (notificationIntent == null) {
            notificationIntent = Navigator.notificationsIntent(context);
            notificationIntent.putExtra("notification.id", notification.getId());
        }
        // An entry without an id gets no extra, and nothing is marked read when it is opened.
        if (notification.getId() != null) {
            // mark as read when user opens this
            notificationIntent.putExtra(notificationIdExtra, notification.getId());
        }
        return PendingIntent.getActivities(context, 0, new Intent[] {new Intent(context, MainActivity.class), notificationIntent}, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * The message is HTML and may contain images, loaded through HtmlImageGetter. The neutral
     * button leads to the ask-a-question screen.
     */
    public static void showNotificationDialog(Context context, Notification notification) {
        String title = getNotificationTitle(context, notification);
        String message = getNotificationMessage(context, notification);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(message, new HtmlImageGetter(context), null))
                .setIcon(getNotificationIcon(context, notification, 20))
                .setNeutralButton(R.string.settings_ask_a_question, DialogClickListener.create(context))
                .setPositiveButton(android.R.string.ok, null);
        // The message view exists only after show(); giving it LinkMovementMethod makes links in
        // the HTML respond to taps.
        TextView messageBox = (TextView) dialog.show().findViewById(android.R.id.message);
        if (messageBox != null) {
            messageBox.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    static void handleDialogClick(Context context, DialogInterface dialogInterface, int i) {
        Navigator.openAskQuestion(context);
    }

    public static String getNotificationTitle(Context context, Notification notification) {
        switch (notification.getType()) {
            case 901:
                return context.getString(R.string.notification_notice_alert_title);
            case 902:
                return context.getString(R.string.notification_notice_admin_msg_title);
            default:
                return context.getString(R.string.app_name);
        }
    }

    /**
     * Report types and 904 take their result text from ReportHelper, and 901/902 use the raw
     * content; every other type yields null.
     */
    private static String getNotificationMessage(Context context, Notification notification) {
        switch (notification.getType()) {
            case 800:
            case 801:
            case 802:
            case 803:
            case 840:
            case 841:
            case 842:
            case 843:
                return ReportHelper.reportResult(context, notification);
            case 904:
                return ReportHelper.reportResult(context, notification);
            case 901:
            case 902:
                return notification.getContent();

        }
        return null;
    }

    /**
     * The master switch is checked first; when it is off, every type is off. Types 101, 102, 120
     * and 400–403 follow the talk switch, and 701, 703 and 799 follow the comment switch. Anything
     * else follows the notice switch, the mention type 199 included.
     */
    public static boolean isNotificationEnabled(Context context, int notificationType) {
        if (!AppPrefs.isVotoxNotification(context)) return false;

        switch (notificationType) {
            case 101:
            case 102:
            case 120:
            case 400:
            case 401:
            case 402:
            case 403:
                return AppPrefs.isNotifyTalk(context);
            case 701:
            case 703:
            case 799:
                return AppPrefs.isNotifyComment(context);
            default:
                return AppPrefs.isNotifyNotice(context);
        }
    }

    public static void processNotificationIntentAsync(Intent intent) {
        // Each call starts its own thread.
        new Thread(IntentRunnable.create(intent)).start();
    }

    static void markNotificationReadFromIntent(Intent intent) {
        // An intent without the id extra changes nothing.
        String notificationId = intent.getStringExtra(NotificationHelper.notificationIdExtra);
        if (notificationId != null) {
            RealmUtils.executeTransaction(MarkNotificationReadTransaction.create(notificationId));
        }
    }

    /**
     * Must run inside a Realm write transaction, because it changes a managed object. The query
     * skips entries already at state 2, so an unknown id or an entry already read makes no change.
     */
    static void markNotificationRead(String notificationId, Realm realm) {
        Notification notification = realm.where(Notification.class)
                .equalTo("id", notificationId)
                .notEqualTo("state", Integer.valueOf(2))
                .findFirst();
        if (notification != null) {
            notification.setState(2);
        }
    }

    /**
     * Maps a point reason sent with a kumo notification to its localized text. A reason that none
     * of them match, null included, is returned unchanged.
     */
    public static String getKumoReasonText(Context context, String reason) {
        if (PointReason.DAILY_VOTALK.reason().equals(reason)) {
            return context.getString(R.string.kumo_daily_votalk);
        } else if (PointReason.SIGNUP_VOTALK.reason().equals(reason)) {
            return context.getString(R.string.kumo_signup_votalk);
        } else if (PointReason.PURCHASE.reason().equals(reason)) {
            return context.getString(R.string.kumo_purchase);
        } else if (PointReason.EVENT.reason().equals(reason)) {
            return context.getString(R.string.kumo_event);
        } else if (PointReason.FACEBOOK.reason().equals(reason)) {
            return context.getString(R.string.kumo_event_facebook);
        } else if (PointReason.REVIEW.reason().equals(reason)) {
            return context.getString(R.string.kumo_event_review);
        } else if (PointReason.REFERRAL.reason().equals(reason)) {
            return context.getString(R.string.kumo_referral);
        }
        return reason;
    }

    public static String getKumoNotificationText(Context context, String reason, String kumoBalance) {
        return context.getString(R.string.notification_kumo, kumoBalance, getKumoReasonText(context, reason));
    }

    public static void cancelNotificationAsync(Context context, long lastSyncTime) {
        // The check and cancel run on the AsyncTask pool, off the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(CancelNotificationTask.create(context, lastSyncTime));
    }

    static void cancelNotificationIfCurrent(Context context, long lastSyncTime) {
        // Notification 1 is cancelled only if no sync has happened since lastSyncTime was read; if
        // a newer sync has happened, its alert stays.
        if (VotoxApplication.from(context).getLastSyncTime() == lastSyncTime) {
            NotificationManagerCompat.from(context).cancel(1);
        }
    }

    public static void deleteNotificationAsync(Context context, long commentId) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(DeleteNotificationTask.create(context, commentId));
    }

    static void deleteNotificationById(Context context, long commentId) {
        // Notification 2 is cancelled only when the last alert was about this comment id. The
        // stored entries are marked either way.
        if (VotoxApplication.from(context).getLastSyncId() == commentId) {
            NotificationManagerCompat.from(context).cancel(2);
        }
        RealmUtils.executeTransaction(MarkCommentNotificationsTransaction.create(commentId));
    }

    static void markCommentNotificationsRead(long commentId, Realm realm) {
        // Picks entries that are not deleted, are still unread (state 0), point at this id and
        // have a type below 701, meaning the talk and like types.
        RealmResults notifications = realm.where(Notification.class)
                .isNull("deleted")
                .equalTo("typeId", Long.valueOf(commentId))
                .lessThan("type", 701)
                .equalTo("state", Integer.valueOf(0))
                .findAll();

        // The loop walks from the end, so that entries leaving the live result as their state
        // stops matching 0 do not shift the entries still to visit.
        for (int i = notifications.size() - 1; i >= 0; i--) {
            ((Notification) notifications.get(i)).setState(2);
        }
    }

    public static void clearNegativeNotificationAsync(Context context, long commentId) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ClearNegativeNotificationTask.create(context, commentId));
    }

    static void clearNegativeNotification(Context context, long commentId) {
        // Matches when the stored last sync id is the negated comment id; for example, commentId
        // 42 matches a stored -42.
        if (VotoxApplication.from(context).getLastSyncId() == -commentId) {
            NotificationManagerCompat.from(context).cancel(2);
        }
        RealmUtils.executeTransaction(MarkCommentAndMentionTransaction.create(commentId));
    }

    static void markCommentAndMentionNotificationsRead(long commentId, Realm realm) {
        // Unlike markCommentNotificationsRead, this takes the comment range 701–799 inclusive, so
        // it covers text, audio and mention entries for the id.
        RealmResults notifications = realm.where(Notification.class)
                .isNull("deleted")
                .equalTo("typeId", Long.valueOf(commentId))
                .greaterThanOrEqualTo("type", 701)
                .lessThanOrEqualTo("type", 799)
                .equalTo("state", Integer.valueOf(0))
                .findAll();

        for (int i = notifications.size() - 1; i >= 0; i--) {
            ((Notification) notifications.get(i)).setState(2);
        }
    }

    /**
     * Cancels notification 2 when the last alert was about this talk.
     */
    public static void cancelTalkNotification(Context context, long talkId) {
        if (VotoxApplication.from(context).getLastSyncId() == talkId) {
            NotificationManagerCompat.from(context).cancel(2);
        }
    }

    /**
     * The app's small icon and accent colour; the notification goes away when tapped.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, Resources res) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(res.getColor(R.color.notification))
                .setAutoCancel(true);
    }

    /**
     * Loads the avatar synchronously (so not on the main thread) as a round large icon. Without a
     * photo, or when it cannot be loaded, a round letter tile of the name in color is used.
     */
    public static void setLargeIconFromAvatar(Context context, NotificationCompat.Builder builder,
                                              Picasso picasso, String photoUrl, String name,
                                              String color) {
        final Resources res = context.getResources();
        // One system dimension serves as both width and height, so the avatar and the letter tile
        // are square before the circle crop.
        final int size = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);

        Bitmap icon = null;
        if (!TextUtils.isEmpty(photoUrl)) {
            try {
                // Picasso's get() blocks until the bitmap is loaded, and a failed load throws
                // IOException. In that case the icon stays null, and the letter tile below takes
                // over.
                icon = picasso.load(ResourceCache.avatarUrl(photoUrl))
                        .resize(size, size)
                        .centerCrop()
                        .transform(new CircleTransform())
                        .get();
            } catch (IOException e) {
                Timber.w(e, "Failed to load the avatar %s", photoUrl);
            }
        }
        if (icon == null) {
            LetterTileDrawable letter = new LetterTileDrawable(res);
            // An empty or null name gives the tile a '?'.
            letter.bindTo(TextUtils.isEmpty(name) ? '?' : name.charAt(0), ColorUtils.parse(color));
            icon = letter.toBitmap(size);
        }
        builder.setLargeIcon(icon);
    }
}
