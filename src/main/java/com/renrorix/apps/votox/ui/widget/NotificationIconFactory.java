/*
 * Builds each notification icon by drawing one sign on a coloured tile, rendering it to a bitmap
 * of the requested size, and wrapping that bitmap in a drawable. Every public method differs only
 * in the sign and colour passed to create.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renrorix.util.display.DisplayUtils;
import com.renrorix.design.widget.LetterTileDrawable;

/**
 * Small round icons that tell notification kinds apart, each a sign on its own colour. The size,
 * in dp, becomes the icon's intrinsic size, so it fits beside text or in a dialog title.
 */
public class NotificationIconFactory {

    public static Drawable forLike(Context context, int size) {
        return create(context, '\u2665', 0xffe91e63, size);
    }

    public static Drawable forTalk(Context context, int size) {
        return create(context, '\u266a', 0xff3f51b5, size);
    }

    public static Drawable forTrending(Context context, int size) {
        return create(context, '#', 0xffff9800, size);
    }

    public static Drawable forRanking(Context context, int size) {
        return create(context, '\u2605', 0xffffc107, size);
    }

    public static Drawable forComment(Context context, int size) {
        return create(context, '\u201c', 0xff4caf50, size);
    }

    public static Drawable forReport(Context context, int size) {
        return create(context, '!', 0xfff44336, size);
    }

    public static Drawable forKumo(Context context, int size) {
        return create(context, '\u2601', 0xff03a9f4, size);
    }

    public static Drawable forNotice(Context context, int size) {
        return create(context, '\u2709', 0xff607d8b, size);
    }

    public static Drawable forDefault(Context context, int size) {
        return create(context, '\u2022', 0xff9e9e9e, size);
    }

    /**
     * Each call makes a fresh tile and bitmap; nothing is cached, so callers that draw many icons
     * pay for a bitmap each time.
     */
    private static Drawable create(Context context, char sign, int color, int size) {
        LetterTileDrawable tile = new LetterTileDrawable(context.getResources());
        tile.bindTo(sign, color);
        // Converts size from dp to pixels so the icon has the same physical size on any screen,
        // e.g. 24 dp at density 2 becomes 48 px.
        int px = DisplayUtils.dpToPx(context, size);
        // Wrapping with the resources gives the drawable the screen density, so its intrinsic size
        // matches the pixel size just chosen.
        return new BitmapDrawable(context.getResources(), tile.toBitmap(px));
    }
}
