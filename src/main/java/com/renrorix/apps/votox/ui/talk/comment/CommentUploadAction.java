/*
 * Turns a call to CommentsActivity.finishCommentPost into an RxJava Action1. The attached file and
 * the comment text are captured at creation, and each emitted item is cast to TalkComment and
 * handed over with them.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

import retrofit.mime.TypedFile;

final class CommentUploadAction implements rx.functions.Action1 {
    private final CommentsActivity activity;
    private final TypedFile file;
    private final String text;

    private CommentUploadAction(CommentsActivity activity, TypedFile file, String text) {
        this.activity = activity;
        this.file = file;
        this.text = text;
    }

    public static rx.functions.Action1 create(CommentsActivity activity, TypedFile file, String text) {
        return new CommentUploadAction(activity, file, text);
    }

    @Override
    public void call(Object o) {
        activity.finishCommentPost(file, text, (TalkComment) o);
    }
}
