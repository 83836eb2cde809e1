/*
 * Maps each emitted TagSuggestion to whatever the static TalkComposeView.loadSuggestions returns
 * for the captured view. That result goes downstream as is, and a value that is not a
 * TagSuggestion fails the cast.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.talk.TagSuggestion;

final class ComposeViewMapper implements rx.functions.Func1 {
    private final TalkComposeView view;

    private ComposeViewMapper(TalkComposeView view) {
        this.view = view;
    }

    public static rx.functions.Func1 create(TalkComposeView view) {
        return new ComposeViewMapper(view);
    }

    @Override
    public Object call(Object suggestion) {
        return TalkComposeView.loadSuggestions(this.view, (TagSuggestion) suggestion);
    }
}
