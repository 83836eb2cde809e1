/*
 * flatMap step of the hashtag suggestion stream: each debounced query string is turned, through
 * requestHashtags, into a service request for matching hashtags that has an error fallback.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

final class HashtagQueryFunc implements rx.functions.Func1 {
    private final HashtagTalkActivity activity;

    private HashtagQueryFunc(HashtagTalkActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(HashtagTalkActivity activity) {
        return new HashtagQueryFunc(activity);
    }

    @Override
    public Object call(Object query) {
        return HashtagTalkActivity.requestHashtags(activity, (String) query);
    }
}
