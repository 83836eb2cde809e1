package com.renrorix.apps.votox.util;

import java.util.regex.Pattern;

/**
 * Rules for names a user picks. Lengths are checked by the callers.
 */
public class ValidationPatterns {

    /** A username is ASCII letters, digits and underscores only. */
    public static final Pattern USERNAME_PATTERN = Pattern.compile("^[A-Za-z0-9_]+$");

    /** Found when a nickname has any whitespace. */
    public static final Pattern NICKNAME_BLANK_PATTERN = Pattern.compile("\\s");

    /** Found when a nickname has a character that is not a letter, a digit or an underscore. */
    public static final Pattern NICKNAME_SPECIAL_PATTERN = Pattern.compile("[^\\p{L}\\p{M}\\p{Nd}_]");

    public static final Pattern blankPattern = NICKNAME_BLANK_PATTERN;

    public static final Pattern specialPattern = NICKNAME_SPECIAL_PATTERN;
}
