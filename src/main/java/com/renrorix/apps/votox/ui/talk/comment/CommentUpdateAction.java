/*
 * Rx callback that passes whatever value it receives, without a cast, to
 * CommentsActivity.onMaxDurationReached on the activity captured at creation.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class CommentUpdateAction implements rx.functions.Action1 {

  /**
   * @see #call(Object)
   */
  private final CommentsActivity activity;

  private CommentUpdateAction(CommentsActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(CommentsActivity activity) {
    return new CommentUpdateAction(activity);
  }

  @Override
  public void call(Object doneObject) {
    activity.onMaxDurationReached(doneObject);
  }
}
