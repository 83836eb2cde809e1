/*
 * Turns typing in an EditText into a stream of TagSuggestion values. Subscribing attaches a
 * TextWatcher. On each text change the watcher scans left from the character before the cursor to
 * the start of the current word. If that word begins with '@' or '#', it emits the lowercased text
 * after the symbol together with the span's start and length. Otherwise it emits
 * TagSuggestion.empty(). The fields mentionStart and mentionLength are shared by every change and
 * every subscriber, and each emission overwrites them. Unsubscribing removes the watcher through a
 * MainThreadSubscription.
 */
package com.renrorix.apps.votox.talk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import timber.log.Timber;

public class TagSuggestionObservable implements Observable.OnSubscribe {

    final EditText editText;

    private boolean enabled = true;
    int mentionStart, mentionLength;
    String query;

    public static Observable<TagSuggestion> create(EditText editText) {
        return Observable.create(new TagSuggestionObservable(editText));
    }

    public TagSuggestionObservable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void call(Object subscriber) {
        emitSuggestions((Subscriber) subscriber);
    }

    public void emitSuggestions(final Subscriber<? super TagSuggestion> subscriber) {
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Nothing is emitted while isUnsubscribed() returns true, but the watcher stays attached.
                if (!subscriber.isUnsubscribed()) {
                    if (s == null) {
                        return;
                    }
                    String st = s.toString();
                    // The scan is anchored at the selection start, not at the end of the text.
                    int cursorPos = editText.getSelectionStart();

                    // Empty text always yields the empty suggestion.
                    if (st.length() == 0) {
                        query = null;
                        subscriber.onNext(TagSuggestion.empty());
                        return;
                    }

                    // The scan starts one character left of the cursor, at the last character
                    // typed before it.
                    int i = cursorPos;

                    if (st.length() > 0) {
                        i -= 1;
                    }

                    query = null;
                    final int START_OF_LINE = 0;
                    final int END_OF_LINE = 2;

                    int last = START_OF_LINE;

                    int firstMentionIndex = -1;
                    // 0 = mention, 1 = hashtag
                    int type = -1;
                    StringBuilder tmp = new StringBuilder();
                    while (i >= START_OF_LINE) {
                        // Skips indexes past the end of the text; the loop still counts down from
                        // there.
                        if (i < st.length()) {
                            char c = st.charAt(i);
                            // A word starts at index 0 or right after a space or newline. Only at
                            // such a start is the first character checked for '@' or '#'.
                            if (i == 0 || st.charAt(i - 1) == ' ' || st.charAt(i - 1) == '\n') {
                                // For example, with "a.b" typed, the '.' is seen before reaching
                                // the word start at index 0, so the empty suggestion is sent.
                                if (last == END_OF_LINE) {
                                    //a non-letter lies between the cursor and the start of the word. ignore.
                                    subscriber.onNext(TagSuggestion.empty());
                                    return;
                                }
                                if (c == '@') {
                                    firstMentionIndex = i;
                                    type = 0;
                                    mentionStart = firstMentionIndex;
                                    // The length includes the symbol. For "hi @bob" with the
                                    // cursor at 7, the scan collects "bob", finds '@' at 3, and
                                    // sets start 3 and length 4.
                                    mentionLength = tmp.length()+1;
                                    break;
                                } else if(c == '#') {
                                    firstMentionIndex = i;
                                    type = 1;
                                    mentionStart = firstMentionIndex;
                                    mentionLength = tmp.length()+1;
                                    break;
                                }
                            }

                            // Any character that is not a letter or digit (spaces included) marks
                            // the word as broken. The next word start then ends the scan with an
                            // empty suggestion. A word that starts without a symbol lets the scan
                            // run into earlier words until that happens or index 0 is passed.
                            if (Character.isSpaceChar(c) || Character.isWhitespace(c) || !Character.isLetterOrDigit(c)) {
                                last = END_OF_LINE;
                            }
                            tmp.insert(0, c);
                        }

                        i--;
                    }
                    // No symbol found gives empty, as does a lone '#'. A lone '@' still emits type
                    // 0 with an empty tag, which isValid() reports as invalid.
                    if (firstMentionIndex < 0 || (type == 1 && tmp.length() == 0)) {
                        subscriber.onNext(TagSuggestion.empty());
                        return;
                    }

                    subscriber.onNext(new TagSuggestion(type, tmp.toString().toLowerCase(), mentionStart, mentionLength));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(watcher);

        // The registered object's onUnsubscribe() detaches the watcher, so the EditText no longer calls into
        // this subscriber.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                Timber.d("onUnsubscribe");
                editText.removeTextChangedListener(watcher);
            }
        });
    }
}
