package com.renrorix.apps.votox.ui.messages;

final class SendMessageFunc implements rx.functions.Func1 {

    private final SendMessageActivity activity;

    private SendMessageFunc(SendMessageActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(SendMessageActivity activity) {
        return new SendMessageFunc(activity);
    }

    /**
     * Casts the input to String, so any other type fails with ClassCastException before
     * updateLocation runs.
     */
    @Override public Object call(Object s) {
        return activity.updateLocation((String) s);
    }
}
