/*
 * Checks with find() that usernames allow only ASCII letters, digits and underscores, and that the
 * nickname patterns flag a blank or a symbol.
 */
package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationPatternsTest {

    @Test
    public void usernamesAreAsciiWordsAndNicknamesHaveNoBlankOrSymbol() {
        assertTrue(ValidationPatterns.USERNAME_PATTERN.matcher("Sam_2016").find());
        // Since find() fails here, USERNAME_PATTERN must cover the whole string, or "sam" alone
        // would match.
        assertFalse(ValidationPatterns.USERNAME_PATTERN.matcher("sam.kim").find());
        assertFalse(ValidationPatterns.USERNAME_PATTERN.matcher("샘").find());

        assertTrue(ValidationPatterns.NICKNAME_BLANK_PATTERN.matcher("Sam Kim").find());
        assertTrue(ValidationPatterns.NICKNAME_SPECIAL_PATTERN.matcher("Sam!").find());
        assertFalse(ValidationPatterns.NICKNAME_BLANK_PATTERN.matcher("샘_2").find());
        assertFalse(ValidationPatterns.NICKNAME_SPECIAL_PATTERN.matcher("샘_2").find());
    }
}
