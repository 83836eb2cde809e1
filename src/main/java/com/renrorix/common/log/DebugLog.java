package com.renrorix.common.log;

import android.util.Log;

/**
 * Debug output that can be turned down as a whole: a message is written only when its level is
 * at least the one set (android.util.Log levels, e.g. 6 = Log.ERROR lets no debug line through).
 */
public class DebugLog {

    private static int level = Log.DEBUG;

    public static void setLevel(int level) {
        DebugLog.level = level;
    }

    public static void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }
}
