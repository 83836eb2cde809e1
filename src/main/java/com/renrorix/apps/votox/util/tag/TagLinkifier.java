/*
 * Turns hashtags and user mentions in text into spans on a TextView. The shorter linkify overloads
 * only fill in defaults. The two full overloads first scan for ASCII or full-width '#' and '@' and
 * set the text unchanged when neither appears. They then run the TagRegex hashtag and mention
 * patterns, attach a HashtagSpan or MentionSpan over each accepted match, and set the result on
 * the view. When clickable is true, they also install LinkMovementMethod so that the spans receive
 * taps.
 */
package com.renrorix.apps.votox.util.tag;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import com.renrorix.apps.votox.data.SessionManager;

import java.util.regex.Matcher;

/**
 *
 * Linkify tags such as hashtags and usernames
 *
 */
public class TagLinkifier {

    /**
     * Linkify the TextView.<br />
     *
     * This linkifies user-mentions and hashtags.
     */
    public static void linkify(SessionManager session, TextView view) {
        // Re-linkifies the view's current text as plain characters, not bold and not clickable.
        linkify(session, view, view.getText().toString(), false);
    }

    /**
     * Linkify the TextView.<br />
     *
     * This linkifies user-mentions and hashtags.
     */
    public static void linkify(SessionManager session, TextView view, String text, boolean bold) {
        // Fills in the default color 0xff3f51b5 and passes clickable as false.
        linkify(session, view, text, 0xff3f51b5, bold, false);
    }

    /**
     * Linkify the TextView.<br />
     *
     * This linkifies user-mentions and hashtags.
     */
    public static void linkify(SessionManager session, TextView view, String text, int imageColor, boolean bold, boolean clickable) {
        // Null or empty text returns without touching the view.
        if (view == null || TextUtils.isEmpty(text)) return;

        boolean hasTags = false;
        boolean hasHashes = false;

        // A cheap pre-scan so each regex runs only when its marker occurs; the loop stops once
        // both kinds are found. "hi @ann" sets only hasTags, so the hashtag pattern is skipped.
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (hasHashes && hasTags) break;
            if (!hasHashes && (c == '#' || c == '\uff03')) hasHashes = true;
            if (!hasTags && (c == '@' || c == '\uff20')) hasTags = true;
        }

        if (!hasHashes && !hasTags) {
            // The plain string replaces the view's text, so no spans are set.
            view.setText(text);
            return;
        }

        final SpannableString buffer = SpannableString.valueOf(text);
        Matcher matcher;
        String username;

        if (hasHashes) {
            matcher = TagRegex.HASHTAG.matcher(text);
            while (matcher.find()) {
                // The text after the match is tested against the invalid-end pattern; a hit there
                // discards this hashtag and the loop moves on to the next find.
                String str = text.substring(matcher.end());
                Matcher matcher2 = TagRegex.INVALID_HASHTAG_MATCH_END.matcher(str);
                if (matcher2.find()) {
                    continue;
                }
                // Group 3 holds the tag body, and the span starts one character earlier to cover
                // the marker before it: "#fun" at offset 5 has group 3 at 6..9, giving span 5..9.
                int start = matcher.start(3) - 1;
                int end = matcher.end(3);
                String tag = matcher.group(3);
                HashtagSpan hashtagSpan = new HashtagSpan(tag, imageColor, bold, clickable);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                // edge.
                buffer.setSpan(hashtagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        if (hasTags) {
            // Mentions go through the same end check and offset rule, and the username from group
            // 3 becomes the MentionSpan URL.
            matcher = TagRegex.MENTION.matcher(text);
            while (matcher.find()) {
                String str = text.substring(matcher.end());
                Matcher matcher2 = TagRegex.INVALID_MENTION_MATCH_END.matcher(str);
                if (matcher2.find()) {
                    continue;
                }
                int start = matcher.start(3) - 1;
                int end = matcher.end(3);
                username = matcher.group(3);
                MentionSpan mentionSpan = new MentionSpan(session, username, imageColor, bold, clickable);
                buffer.setSpan(mentionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        view.setText(buffer);
        // Spans react to taps only under a LinkMovementMethod, which is installed only when the
        // view has none yet and its linksClickable flag is on.
        if (clickable) {
            final MovementMethod movementMethod = view.getMovementMethod();
            if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))) {
                if (view.getLinksClickable()) {
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

    }

    /**
     * Linkify the TextView.<br />
     *
     * This linkifies user-mentions and hashtags.
     */
    public static void linkify(SessionManager session, TextView view, SpannableString buffer, String text, int imageColor, boolean bold, boolean clickable) {
        // Adds spans in place to a caller-supplied SpannableString. Offsets are found in text but
        // applied to buffer, so the two must line up character for character. text must be
        // non-null because it is read without a check.
        if (view == null || buffer == null) return;

        boolean hasTags = false;
        boolean hasHashes = false;

        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (hasHashes && hasTags) break;
            if (!hasHashes && (c == '#' || c == '\uff03')) hasHashes = true;
            if (!hasTags && (c == '@' || c == '\uff20')) hasTags = true;
        }

        if (!hasHashes && !hasTags) {
            // With no markers, the buffer is set as it is, keeping any spans it already carries.
            view.setText(buffer);
            return;
        }

        Matcher matcher;
        String username;

        if (hasHashes) {
            matcher = TagRegex.HASHTAG.matcher(text);
            while (matcher.find()) {
                String str = text.substring(matcher.end());
                Matcher matcher2 = TagRegex.INVALID_HASHTAG_MATCH_END.matcher(str);
                if (matcher2.find()) {
                    continue;
                }
                int start = matcher.start(3) - 1;
                int end = matcher.end(3);
                String tag = matcher.group(3);
                HashtagSpan hashtagSpan = new HashtagSpan(tag, imageColor, bold, clickable);
                buffer.setSpan(hashtagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        if (hasTags) {
            matcher = TagRegex.MENTION.matcher(text);
            while (matcher.find()) {
                String str = text.substring(matcher.end());
                Matcher matcher2 = TagRegex.INVALID_MENTION_MATCH_END.matcher(str);
                if (matcher2.find()) {
                    continue;
                }
                int start = matcher.start(3) - 1;
                int end = matcher.end(3);
                username = matcher.group(3);
                MentionSpan mentionSpan = new MentionSpan(session, username, imageColor, bold, clickable);
                buffer.setSpan(mentionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        view.setText(buffer);
        if (clickable) {
            final MovementMethod movementMethod = view.getMovementMethod();
            if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))) {
                if (view.getLinksClickable()) {
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

    }

}
