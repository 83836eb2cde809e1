package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

/**
 * Callback that runs the static saveBlockedUser for the captured talk on the argument it
 * receives.
 */
final class TalkRealmUpdateTransaction implements io.realm.Realm.Transaction {

    private final Talk talk;

    private TalkRealmUpdateTransaction(Talk talk) {
        this.talk = talk;
    }

    public static io.realm.Realm.Transaction create(Talk talk) {
        return new TalkRealmUpdateTransaction(talk);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        TalkListFragment.saveBlockedUser(talk, realm);
    }
}
