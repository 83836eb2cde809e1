/*
 * Rx error callback for posting a comment: it casts the error to Throwable and hands it, with the
 * Realm async task and the comment captured at creation, to CommentsActivity.onCommentPostFailed.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

final class CommentErrorAction implements rx.functions.Action1 {

  /**
   * @see #call(Object)
   */
  private final CommentsActivity activity;

  /**
   * @see #call(Object)
   */
  private final io.realm.RealmAsyncTask realm;

  /**
   * @see #call(Object)
   */
  private final TalkComment comment;

  private CommentErrorAction(CommentsActivity activity, io.realm.RealmAsyncTask realm, TalkComment comment) {
    this.activity = activity;
    this.realm = realm;
    this.comment = comment;
  }

  public static rx.functions.Action1 create(CommentsActivity activity, io.realm.RealmAsyncTask realm,
                                    TalkComment comment) {
    return new CommentErrorAction(activity, realm, comment);
  }

  /**
   * A value that is not a Throwable fails the cast, and the activity is not called.
   */
  @Override public void call(Object error) {
    activity.onCommentPostFailed(realm, comment, (Throwable) error);
  }
}
