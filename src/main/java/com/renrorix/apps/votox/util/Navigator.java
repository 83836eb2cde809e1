package com.renrorix.apps.votox.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;

import com.renrorix.apps.votox.BuildConfig;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.talk.ComposeTalkActivity;
import com.renrorix.apps.votox.ui.talk.LikersActivity;
import com.renrorix.apps.votox.ui.talk.ReportActivity;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivity;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivity;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;

/**
 * Opens the app's screens: one static method per destination, each starting the screen its name
 * says with the extras that screen reads.
 */
public class Navigator {

    // Main, account, settings and shop.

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

    private static void openReport(Activity activity, long id, int type) {
        activity.startActivity(new Intent(activity, ReportActivity.class)
                .putExtra("votox.report.id", id)
                .putExtra("votox.report.type", type));
    }

    // Messages, echoes and calls.

    // Profiles.

}
