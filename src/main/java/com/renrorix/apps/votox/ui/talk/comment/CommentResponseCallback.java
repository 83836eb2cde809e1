/*
 * Rx success action that takes the Response of a comment request. It passes the list position and
 * text captured at creation, together with that Response, to cleanUpLocalFile.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.json.Response;

import rx.functions.Action1;

final class CommentResponseCallback implements Action1 {

    private final CommentsActivity activity;
    private final int position;
    private final String text;

    private CommentResponseCallback(CommentsActivity activity, int position,
                                    String text) {
        this.activity = activity;
        this.position = position;
        this.text = text;
    }

    public static Action1 create(CommentsActivity activity, int position, String text) {
        return new CommentResponseCallback(activity, position, text);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Response causes a ClassCastException.
        activity.cleanUpLocalFile(position, text, (Response) o);
    }
}
