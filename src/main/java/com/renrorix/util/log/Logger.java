package com.renrorix.util.log;

import timber.log.Timber;

/**
 * Formatted log lines through Timber, so they go wherever the application planted its trees.
 * The format and its arguments follow String.format.
 */
public class Logger {

    public static void debug(String format, Object... args) {
        Timber.d(format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        Timber.tag(tag).d(format, args);
    }

    public static void debug(Throwable t, String format, Object... args) {
        Timber.d(t, format, args);
    }

    public static void error(String format, Object... args) {
        Timber.e(format, args);
    }
}
