package com.renrorix.apps.votox.ui.more;

/**
 * Casts its argument to rx.Subscriber for doSignOut. Any other type throws ClassCastException.
 */
final class SettingsResultAction implements rx.Observable.OnSubscribe {

    private final SettingsActivity activity;

    private SettingsResultAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static rx.Observable.OnSubscribe create(SettingsActivity activity) {
        return new SettingsResultAction(activity);
    }

    @Override public void call(Object p1) {
        activity.doSignOut((rx.Subscriber) p1);
    }
}
