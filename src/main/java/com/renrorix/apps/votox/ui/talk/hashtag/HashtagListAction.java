package com.renrorix.apps.votox.ui.talk.hashtag;

import java.util.List;

final class HashtagListAction implements rx.c.b_2 {
    private final HashtagTalkActivity activity;

    private HashtagListAction(HashtagTalkActivity activity) {
        this.activity = activity;
    }

    public static rx.c.b_2 create(HashtagTalkActivity activity) {
        return new HashtagListAction(activity);
    }

    @Override
    public void call(Object hashtags) {
        HashtagTalkActivity.deliverHashtags(activity, (List) hashtags);
    }
}
