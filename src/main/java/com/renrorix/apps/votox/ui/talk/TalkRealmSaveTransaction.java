package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

/**
 * Callback that runs the static saveLikedTalk for the captured talk on the argument it receives.
 */
final class TalkRealmSaveTransaction implements io.realm.Realm.Transaction {

    private final Talk talk;

    private TalkRealmSaveTransaction(Talk talk) {
        this.talk = talk;
    }

    public static io.realm.Realm.Transaction create(Talk talk) {
        return new TalkRealmSaveTransaction(talk);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        TalkListFragment.saveLikedTalk(talk, realm);
    }
}
