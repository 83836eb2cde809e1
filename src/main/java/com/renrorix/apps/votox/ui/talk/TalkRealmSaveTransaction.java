package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

/**
 * Callback that runs the static saveCachedTalk for the captured talk on the argument it receives.
 */
final class TalkRealmSaveTransaction implements io.realm.y {

    private final Talk talk;

    private TalkRealmSaveTransaction(Talk talk) {
        this.talk = talk;
    }

    public static io.realm.y create(Talk talk) {
        return new TalkRealmSaveTransaction(talk);
    }

    @Override
    public void a(io.realm.x realm) {
        TalkListFragment.saveCachedTalk(talk, realm);
    }
}
