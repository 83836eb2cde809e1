/*
 * Casts each emitted value to List and hands it, with the captured compose view, to the static
 * TalkComposeView.showSuggestions; a non-List value fails the cast.
 */
package com.renrorix.apps.votox.ui.talk;

import java.util.List;

final class ComposeListAction implements rx.functions.Action1 {
    private final TalkComposeView view;

    private ComposeListAction(TalkComposeView view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(TalkComposeView view) {
        return new ComposeListAction(view);
    }

    @Override
    public void call(Object list) {
        TalkComposeView.showSuggestions(this.view, (List) list);
    }
}
