/*
 * Shows short or long toasts from a string or a string resource. Every overload and alias ends in
 * the three-argument show, which builds the toast and shows it at once.
 */
package com.renrorix.common.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // The resource is resolved here with getString, so resId must name a string resource.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showForDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
