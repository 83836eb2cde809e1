/*
 * Final step of the hashtag suggestion stream built in HashtagTalkActivity: each emitted list is
 * passed through deliverHashtags, which puts it in the suggestion adapter and hides the progress
 * item.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import java.util.List;

final class HashtagListAction implements rx.functions.Action1 {
    private final HashtagTalkActivity activity;

    private HashtagListAction(HashtagTalkActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(HashtagTalkActivity activity) {
        return new HashtagListAction(activity);
    }

    @Override
    public void call(Object hashtags) {
        HashtagTalkActivity.deliverHashtags(activity, (List) hashtags);
    }
}
