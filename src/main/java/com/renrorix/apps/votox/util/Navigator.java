package com.renrorix.apps.votox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrorix.apps.votox.ui.main.MainActivity;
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

    public static void openInAppShop(Context context) {
        context.startActivity(new Intent(context, InAppItemShopActivity.class));
    }

    // Talks: details, comments, likers, compose, report, notifications.

    // Messages, echoes and calls.

    // Profiles.

}
