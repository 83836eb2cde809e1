package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.util.html.transform.CircleTransform;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.design.widget.LetterTileDrawable;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import timber.log.Timber;

public class NotificationHelper {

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
        final int size = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);

        Bitmap icon = null;
        if (!TextUtils.isEmpty(photoUrl)) {
            try {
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
            letter.bindTo(TextUtils.isEmpty(name) ? '?' : name.charAt(0), ColorUtils.parse(color));
            icon = letter.toBitmap(size);
        }
        builder.setLargeIcon(icon);
    }
}
