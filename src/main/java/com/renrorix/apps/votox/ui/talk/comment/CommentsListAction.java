/*
 * Rx callback that casts the emitted value to a list of comments and passes it to
 * CommentsActivity.saveComments.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import java.util.List;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

 final class CommentsListAction implements rx.functions.Action1 {

  /**
   * @see #call(Object)
   */
  private final CommentsActivity activity;

  private CommentsListAction(CommentsActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(CommentsActivity activity) {
    return new CommentsListAction(activity);
  }

  /**
   * The unchecked cast checks only that the value is a List; the element types are not verified
   * here.
   */
  @Override @SuppressWarnings("unchecked") public void call(Object comments) {
    activity.saveComments((List<TalkComment>) comments);
  }
}
