package com.renrorix.apps.votox.ui.more;

/**
 * Casts its argument to rx.k for doSignOut. Any other type throws ClassCastException.
 */
final class SettingsResultAction implements rx.d_2 {

    private final SettingsActivity activity;

    private SettingsResultAction(SettingsActivity activity) {
        this.activity = activity;
    }

    public static rx.d_2 create(SettingsActivity activity) {
        return new SettingsResultAction(activity);
    }

    @Override public void call(Object p1) {
        activity.doSignOut((rx.k) p1);
    }
}
