/*
 * Rx mapping step that casts each emitted value to a Talk and returns the result of
 * CommentsActivity.createCommentFromTalk on the activity given at creation.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

final class TalkToCommentsFunc implements rx.functions.Func1 {
  private final CommentsActivity activity;

  private TalkToCommentsFunc(CommentsActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Func1 create(CommentsActivity activity) {
    return new TalkToCommentsFunc(activity);
  }

  @Override
  public Object call(Object talk) {
    return activity.createCommentFromTalk((Talk) talk);
  }
}
