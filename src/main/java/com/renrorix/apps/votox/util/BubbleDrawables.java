package com.renrorix.apps.votox.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the message bubbles.
 */
public class BubbleDrawables {

    /**
     * A new rounded light-grey bubble for a message from someone else; each view gets its own.
     */
    public static Drawable getIncomingBubble(Context context) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xFFEEEEEE);
        bubble.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        return bubble;
    }
}
