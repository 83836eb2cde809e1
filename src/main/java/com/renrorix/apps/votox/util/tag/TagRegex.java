package com.renrorix.apps.votox.util.tag;

import java.util.regex.Pattern;

/**
 * Patterns for #hashtags and @mentions, the full-width ＃ and ＠ included. In HASHTAG and MENTION,
 * group 1 is what stands before the marker (the start of the text or a character that cannot be
 * part of a word), group 2 the marker and group 3 the tag or username without it, so the marker is
 * always the character just before group 3.
 * A match is dropped when the text after it matches the INVALID_..._MATCH_END pattern.
 */
final class TagRegex {

    private static final String TAG_CHARS = "\\p{L}\\p{M}\\p{Nd}_";

    /** A hashtag has at least one letter: "#2016" is no hashtag, "#2016년" is. */
    static final Pattern HASHTAG = Pattern.compile(
            "(^|[^&/" + TAG_CHARS + "])([#\\uFF03])"
                    + "([" + TAG_CHARS + "]*[\\p{L}\\p{M}][" + TAG_CHARS + "]*)");

    /** Another marker or a URL's "://" right after a hashtag. */
    static final Pattern INVALID_HASHTAG_MATCH_END = Pattern.compile("^(?:[#\\uFF03]|://)");

    /** A username as ValidationPatterns.USERNAME_PATTERN allows, of at most 16 characters. */
    static final Pattern MENTION = Pattern.compile(
            "(^|[^A-Za-z0-9_!#$%&*@\\uFF20])([@\\uFF20])([A-Za-z0-9_]{1,16})");

    /**
     * Another marker, a username character (the name is longer than 16) or "://" right after a
     * mention. Other letters may follow, as in "@sam님".
     */
    static final Pattern INVALID_MENTION_MATCH_END = Pattern.compile("^(?:[@\\uFF20A-Za-z0-9_]|://)");

    private TagRegex() {
    }
}
