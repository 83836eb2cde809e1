/*
 * Casts each emitted value to the app's json Response model and passes it to postLikeResult on the
 * captured activity, with the liked flag fixed at creation. This type is not the retrofit Response
 * used elsewhere in this package.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.Response;

final class ResponseAction implements rx.functions.Action1 {
    private final TalkDetailsActivity activity;
    private final boolean liked;

    private ResponseAction(TalkDetailsActivity activity, boolean liked) {
        this.activity = activity;
        this.liked = liked;
    }

    public static rx.functions.Action1 create(TalkDetailsActivity activity, boolean liked) {
        return new ResponseAction(activity, liked);
    }

    @Override
    public void call(Object response) {
        this.activity.postLikeResult(this.liked, (Response) response);
    }
}
