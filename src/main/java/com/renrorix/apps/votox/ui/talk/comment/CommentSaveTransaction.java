/*
 * Realm write transaction that swaps a pending comment for another. It captures two comments and a
 * RealmAsyncTask, then hands all three plus the live Realm to a static method on the activity.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

final class CommentSaveTransaction implements Realm.Transaction {

    private final TalkComment comment;
    private final RealmAsyncTask realm;
    private final TalkComment otherComment;

    private CommentSaveTransaction(TalkComment comment, RealmAsyncTask realm,
                                   TalkComment otherComment) {
        this.comment = comment;
        this.realm = realm;
        this.otherComment = otherComment;
    }

    public static Realm.Transaction create(final TalkComment comment,
                                           final RealmAsyncTask realm,
                                           final TalkComment otherComment) {

        return new CommentSaveTransaction(comment, realm, otherComment);
    }

    @Override
    public void execute(Realm realm) {
        // this.realm is the stored RealmAsyncTask; the bare realm is the Realm that execute
        // receives. Swapping the two would pass the task where the open Realm is needed.
        CommentsActivity.replacePendingComment(comment,
                this.realm,
                otherComment, realm);
    }
}
