/*
 * Runnable that calls updateLikeCount on the captured activity with the Talk captured at creation.
 * Each run uses that same Talk reference.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkUpdateRunnable implements Runnable {
    private final TalkDetailsActivity activity;
    private final Talk talk;

    private TalkUpdateRunnable(TalkDetailsActivity activity, Talk talk) {
        this.activity = activity;
        this.talk = talk;
    }

    public static Runnable create(TalkDetailsActivity activity, Talk talk) {
        return new TalkUpdateRunnable(activity, talk);
    }

    @Override
    public void run() {
        this.activity.updateLikeCount(this.talk);
    }
}
