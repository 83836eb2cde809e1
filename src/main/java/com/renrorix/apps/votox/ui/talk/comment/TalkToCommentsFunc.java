package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.Talk;

/**
 * Maps each Talk to the comment the activity builds from it. Other inputs fail the cast.
 */
final class TalkToCommentsFunc implements rx.c.f {
  private final CommentsActivity activity;

  private TalkToCommentsFunc(CommentsActivity activity) {
    this.activity = activity;
  }

  public static rx.c.f create(CommentsActivity activity) {
    return new TalkToCommentsFunc(activity);
  }

  @Override
  public Object a(Object talk) {
    return activity.createCommentFromTalk((Talk) talk);
  }
}
