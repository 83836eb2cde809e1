package com.renrorix.apps.votox.ui.talk.hashtag;

final class HashtagQueryFunc implements rx.c.f {
    private final HashtagTalkActivity activity;

    private HashtagQueryFunc(HashtagTalkActivity activity) {
        this.activity = activity;
    }

    public static rx.c.f create(HashtagTalkActivity activity) {
        return new HashtagQueryFunc(activity);
    }

    @Override
    public Object a(Object query) {
        return HashtagTalkActivity.requestHashtags(activity, (String) query);
    }
}
