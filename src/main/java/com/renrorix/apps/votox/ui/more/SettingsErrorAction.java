package com.renrorix.apps.votox.ui.more;

/**
 * Casts its argument to rx.k for doDeleteAccount. Any other type throws ClassCastException.
 */
final class SettingsErrorAction implements rx.d_2 {

    private final SettingsActivity activity;

    private SettingsErrorAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static rx.d_2 create(SettingsActivity activity) {
        return new SettingsErrorAction(activity);
    }

    @Override public void call(Object p1) {
        activity.doDeleteAccount((rx.k) p1);
    }
}
