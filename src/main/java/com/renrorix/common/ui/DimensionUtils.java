package com.renrorix.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Conversions between dp and pixels, and the width of the display.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPixels(context, dp));
    }

    public static float dpToPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Without a context the system metrics are used, which have the device density.
     */
    public static int dpToPx(float dp) {
        return Math.round(toPixels(dp));
    }

    public static float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int displayWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * A letter tile that stands for a profile picture is drawn as wide as the display.
     */
    public static int getLetterSize(Context context) {
        return getScreenWidth(context);
    }
}
