package com.renrorix.apps.votox.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class TintUtils {

    /**
     * Tints the image view's drawable; the drawable is mutated first, so other users of the same
     * resource keep their colour.
     */
    public static void setTint(ImageView imageView, int color) {
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
        DrawableCompat.setTint(drawable, color);
        imageView.setImageDrawable(drawable);
    }

    /**
     * The text in an HTML font tag of the given colour ("#RRGGBB"), for Html.fromHtml.
     */
    public static String wrapWithColor(String text, String color) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}
