package com.renrorix.apps.votox.ui.more;

/**
 * Casts its argument to rx.Subscriber for doDeleteAccount. Any other type throws ClassCastException.
 */
final class SettingsErrorAction implements rx.Observable.OnSubscribe {

    private final SettingsActivity activity;

    private SettingsErrorAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static rx.Observable.OnSubscribe create(SettingsActivity activity) {
        return new SettingsErrorAction(activity);
    }

    @Override public void call(Object p1) {
        activity.doDeleteAccount((rx.Subscriber) p1);
    }
}
