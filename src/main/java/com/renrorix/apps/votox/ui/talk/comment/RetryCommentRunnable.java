/*
 * Runnable that passes the comment captured at creation to CommentsActivity.addCommentToList each
 * time it runs; running it twice passes the same comment twice.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;

 final class RetryCommentRunnable implements Runnable {

  /**
   * @see #run()
   */
  private final CommentsActivity activity;

  /**
   * @see #run()
   */
  private final TalkComment comment;

  private RetryCommentRunnable(CommentsActivity activity, TalkComment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  /**
   * Both arguments are stored as given; this class does not copy the comment.
   */
  public static Runnable create(CommentsActivity activity,
                                         TalkComment comment) {
    return new RetryCommentRunnable(activity, comment);
  }

  @Override public void run() {
    activity.addCommentToList(comment);
  }
}
