package com.renrorix.apps.votox.ui.messages;

final class SendMessageFunc implements rx.c.f {

    private final SendMessageActivity activity;

    private SendMessageFunc(SendMessageActivity activity) {
        this.activity = activity;
    }

    public static rx.c.f create(SendMessageActivity activity) {
        return new SendMessageFunc(activity);
    }

    /**
     * Casts the input to String, so any other type fails with ClassCastException before
     * mapMessageText runs.
     */
    @Override public Object a(Object s) {
        return activity.mapMessageText((String) s);
    }
}
