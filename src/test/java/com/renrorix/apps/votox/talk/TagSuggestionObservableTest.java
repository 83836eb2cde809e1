/*
 * Types text into an EditText and checks the last TagSuggestion that TagSuggestionObservable
 * emits. An '@' gives type 0 and a '#' gives type 1, the tag is lowercased, and the range starts
 * at the marker and covers it plus the word. A marker inside a word, text without a marker, or a
 * bare '#' gives TagSuggestion.empty(). A tag of fewer than two letters is found but is not valid.
 */
package com.renrorix.apps.votox.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagSuggestionObservableTest {

    /** Types the text at the cursor, as a keyboard does, and returns the last suggestion. */
    private static TagSuggestion type(String text) {
        // A fresh EditText for each call keeps one typing run's suggestions from reaching the
        // next.
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        List<TagSuggestion> emitted = new ArrayList<>();
        Subscription subscription = TagSuggestionObservable.create(editText).subscribe(emitted::add);
        for (char c : text.toCharArray()) {
            // Each character is inserted at the cursor, so the observable sees one change per
            // character, as with real typing.
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
        subscription.unsubscribe();
        // This throws if nothing was emitted, so every typed text must produce at least one
        // suggestion, even an empty one.
        return emitted.get(emitted.size() - 1);
    }

    @Test
    public void mentionAtWordStartIsFoundWithItsRange() {
        TagSuggestion suggestion = type("hi @Bob");
        assertEquals(0, suggestion.type);
        assertEquals("bob", suggestion.tag);
        // The '@' of "hi @Bob" is at index 3, and "@Bob" is 4 characters, so the length counts the
        // marker.
        assertEquals(3, suggestion.resultStartPosition);
        assertEquals(4, suggestion.resultLength);
        assertTrue(suggestion.isValid());
    }

    @Test
    public void hashtagAtWordStartIsFound() {
        TagSuggestion suggestion = type("nice #Seoul");
        assertEquals(1, suggestion.type);
        assertEquals("seoul", suggestion.tag);
        // The '#' of "nice #Seoul" is at index 5, and "#Seoul" is 6 characters long.
        assertEquals(5, suggestion.resultStartPosition);
        assertEquals(6, suggestion.resultLength);
    }

    @Test
    public void noTagInsideAWordOrAfterAPunctuationMark() {
        // Here the '@' follows a letter, so it is part of a word and starts no mention.
        assertEquals(TagSuggestion.empty(), type("mail@host"));
        assertEquals(TagSuggestion.empty(), type("@a.b"));
        assertEquals(TagSuggestion.empty(), type("plain words"));
        assertEquals(TagSuggestion.empty(), type("#"));
    }

    @Test
    public void aOneLetterTagIsNotLookedUp() {
        // A single letter after the marker is not enough, while two letters ("#ab") already make a
        // valid suggestion.
        assertFalse(type("@b").isValid());
        assertFalse(type("@").isValid());
        assertTrue(type("#ab").isValid());
    }
}
