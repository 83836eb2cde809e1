package com.renrorix.apps.votox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.profile.MyProfileActivity;
import com.renrorix.apps.votox.ui.profile.NewUserProfileActivity;

/**
 * Opens the app's screens: one static method per destination, each starting the screen its name
 * says with the extras that screen reads.
 */
public class Navigator {

    // Main, account, settings and shop.

    // Talks: details, comments, likers, compose, report, notifications.

    // Messages, echoes and calls.

    // Profiles.

    /**
     * Another user's profile, drawn at once from the details the caller already shows.
     */
    public static void openProfileWithDetails(Activity activity, SessionManager session, long userId,
                                              String title, String gender, String color,
                                              String photo, View view) {
        if (userId == session.getUserId()) {
            openMyProfile(activity, view);
            return;
        }
        Intent intent = new Intent(activity, NewUserProfileActivity.class);
        intent.putExtra("profile.user.id", userId);
        intent.putExtra("profile.title", title);
        intent.putExtra("profile.gender", gender);
        intent.putExtra("profile.color", color);
        intent.putExtra("profile.photo", photo);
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
        if (context instanceof Activity && view != null) {
            ActivityCompat.startActivity((Activity) context, intent, ActivityOptionsCompat
                    .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
