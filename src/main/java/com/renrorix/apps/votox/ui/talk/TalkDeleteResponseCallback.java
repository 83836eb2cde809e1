/*
 * Keeps only a Talk and no fragment, because the target action is obtained statically.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.Response;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;

import rx.functions.Action1;

/**
 * Hands the response and the captured talk to the static TalkListFragment.deleteLikedTalkAction.
 */
final class TalkDeleteResponseCallback implements Action1<Response> {

    private final Talk talk;

    private TalkDeleteResponseCallback(Talk talk) {
        this.talk = talk;
    }

    public static Action1<Response> create(Talk talk) {
        return new TalkDeleteResponseCallback(talk);
    }

    @Override
    public void call(Response response) {
        // deleteLikedTalkAction(talk) is built for each response and then run with it; nothing is
        // cached between calls.
        TalkListFragment.deleteLikedTalkAction(talk).call(response);
    }
}
