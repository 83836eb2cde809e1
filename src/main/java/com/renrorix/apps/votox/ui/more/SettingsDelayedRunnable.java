/*
 * Captures an activity and a position and, when run, calls persistSpeaker on that activity with
 * that position.
 */
package com.renrorix.apps.votox.ui.more;

final class SettingsDelayedRunnable implements Runnable {

    private final SettingsActivity activity;
    private final int position;

    private SettingsDelayedRunnable(SettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static Runnable create(SettingsActivity activity, int position) {
        return new SettingsDelayedRunnable(activity, position);
    }

    @Override public void run() {
        activity.persistSpeaker(position);
    }
}
