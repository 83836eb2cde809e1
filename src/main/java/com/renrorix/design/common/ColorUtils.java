package com.renrorix.design.common;

import android.graphics.Color;

public class ColorUtils {

    /**
     * "#RRGGBB" or "#AARRGGBB", or a colour name that Color.parseColor knows.
     */
    public static int parse(String color) {
        return Color.parseColor(color);
    }

    /**
     * Light when the perceived brightness (ITU-R BT.601 weights) is above the middle.
     */
    public static boolean isLight(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color);
        return brightness > 160;
    }

    /**
     * Dark text on a light colour, white on a dark one.
     */
    public static int textColor(int color) {
        return isLight(color) ? 0xde000000 : Color.WHITE;
    }

    /**
     * The same hue with 80% of its brightness, e.g. for a status bar over a toolbar colour.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
