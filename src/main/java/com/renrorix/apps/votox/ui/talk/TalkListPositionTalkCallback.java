/*
 * Response consumer fixed to one list position and one talk id. Each response is passed to the
 * action the fragment builds with onTalkDeleted(position, talkId).
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.Response;

import rx.functions.Action1;

final class TalkListPositionTalkCallback implements Action1<Response> {

    private final TalkListFragment fragment;
    private final int position;
    private final long talkId;

    private TalkListPositionTalkCallback(TalkListFragment fragment, int position, long talkId) {
        this.fragment = fragment;
        this.position = position;
        this.talkId = talkId;
    }

    public static Action1<Response> create(TalkListFragment fragment, int position, long talkId) {
        return new TalkListPositionTalkCallback(fragment, position, talkId);
    }

    @Override
    public void call(Response response) {
        // The action is built per response, and position and talkId stay paired; for example, 3
        // and 42 always go in together.
        fragment.onTalkDeleted(position, talkId).call(response);
    }
}
