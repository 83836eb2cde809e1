/*
 * Response consumer tied to one talk id. Each response is run through the action returned by the
 * fragment's postLikeEvent(talkId), which is requested again for every response.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.Response;

import rx.functions.Action1;

final class TalkListResponseCallback implements Action1<Response> {

    private final TalkListFragment fragment;
    private final long talkId;

    private TalkListResponseCallback(TalkListFragment fragment, long talkId) {
        this.fragment = fragment;
        this.talkId = talkId;
    }

    public static Action1<Response> create(TalkListFragment fragment, long talkId) {
        return new TalkListResponseCallback(fragment, talkId);
    }

    @Override
    public void call(Response response) {
        fragment.postLikeEvent(talkId).call(response);
    }
}
