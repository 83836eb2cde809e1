package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

/**
 * On a failed post, passes the throwable to the activity together with the realm and comment
 * captured at creation.
 */
final class CommentErrorAction implements rx.c.b_2 {

  /**
   * @see #call(Object)
   */
  private final CommentsActivity activity;

  /**
   * @see #call(Object)
   */
  private final io.realm.aa realm;

  /**
   * @see #call(Object)
   */
  private final TalkComment comment;

  private CommentErrorAction(CommentsActivity activity, io.realm.aa realm, TalkComment comment) {
    this.activity = activity;
    this.realm = realm;
    this.comment = comment;
  }

  public static rx.c.b_2 create(CommentsActivity activity, io.realm.aa realm,
                                    TalkComment comment) {
    return new CommentErrorAction(activity, realm, comment);
  }

  @Override public void call(Object error) {
    activity.onCommentPostFailed(realm, comment, (Throwable) error);
  }
}
