/*
 * Maps each TagSuggestion to its autoboxed isValid() result, which fits a filter step. A null
 * value throws NullPointerException at the call.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.talk.TagSuggestion;

final class ResponseValueFunc implements rx.functions.Func1 {
    private static final ResponseValueFunc INSTANCE = new ResponseValueFunc();

    private ResponseValueFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object suggestion) {
        return ((TagSuggestion) suggestion).isValid();
    }
}
