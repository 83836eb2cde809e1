/*
 * Checks that TagLinkifier puts spans on a TextView for hashtags and mentions, whether their
 * markers are ASCII or full-width. Each span covers the marker and the tag and carries the tag
 * alone as its URL.
 */
package com.renrorix.apps.votox.util.tag;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagLinkifierTest {

    @Test
    public void hashtagsAndMentionsInBothWidthsBecomeSpansOfTheirTag() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The trailing a#b gets no span, because a hash right after a letter starts no tag.
        TagLinkifier.linkify(null, view, "\uff03노래 and #music by \uff20jo_1 and @sam, not a#b", 0xff3f51b5, false, true);

        Spanned text = (Spanned) view.getText();
        List<String> spans = new ArrayList<>();
        // The expected list is in text order, so this comparison relies on the order getSpans
        // returns.
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            spans.add(span.getClass().getSimpleName() + " "
                    + text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + " " + span.getURL());
        }
        assertEquals(Arrays.asList("HashtagSpan \uff03노래 노래", "HashtagSpan #music music",
                "MentionSpan \uff20jo_1 jo_1", "MentionSpan @sam sam"), spans);
    }
}
