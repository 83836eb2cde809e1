/*
 * Checks which tags the hashtag and mention patterns pick out of sample sentences with ASCII or
 * full-width markers, filtered the same way TagLinkifier filters them.
 */
package com.renrorix.apps.votox.util.tag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagRegexTest {

    /** The tags TagLinkifier links: group 3 of each match not followed by an invalid end. */
    private static List<String> tags(Pattern pattern, Pattern invalidEnd, String text) {
        List<String> tags = new ArrayList<>();
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            if (invalidEnd.matcher(text.substring(m.end())).find()) continue;
            // The marker is the character just before the tag.
            tags.add(text.charAt(m.start(3) - 1) + m.group(3));
        }
        return tags;
    }

    @Test
    public void hashtagsNeedALetterAndAWordBoundary() {
        // #2016년 counts but #2016 does not, so a hashtag needs a letter. a#b, the fragment in
        // x.com/#top and the chained #a#b give nothing.
        assertEquals(Arrays.asList("#music", "\uff03노래", "#2016년"),
                tags(TagRegex.HASHTAG, TagRegex.INVALID_HASHTAG_MATCH_END,
                        "#music, \uff03노래 and #2016년 but not #2016, a#b, x.com/#top or #a#b"));
    }

    @Test
    public void mentionsAreUsernamesNotEmailsOrTooLongNames() {
        assertEquals(Arrays.asList("@sam", "\uff20jo_1"),
                tags(TagRegex.MENTION, TagRegex.INVALID_MENTION_MATCH_END,
                        "@sam님, \uff20jo_1: mail me@example.com, @abcdefghijklmnopq is too long"));
    }
}
