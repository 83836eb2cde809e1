/*
 * Realm write transaction that copies one Talk, captured at creation, into the Realm given to
 * execute.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import io.realm.Realm;

final class TalkSaveTransaction implements Realm.Transaction {

    private final Talk talk;

    private TalkSaveTransaction(Talk talk) {
        this.talk = talk;
    }

    public static Realm.Transaction create(final Talk talk) {
        return new TalkSaveTransaction(talk);
    }

    @Override
    public void execute(Realm realm) {
        CommentsActivity.copyTalkToRealm(talk, realm);
    }
}
