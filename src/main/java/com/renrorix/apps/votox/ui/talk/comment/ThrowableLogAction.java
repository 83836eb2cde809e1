/*
 * Stateless Rx error callback shared through one static instance; each call casts its value to
 * Throwable and passes it to CommentsActivity.logError.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class ThrowableLogAction implements rx.functions.Action1 {
  private static final ThrowableLogAction instance = new ThrowableLogAction();

  /**
   Return singleton instance of this action.
   */
  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  private ThrowableLogAction() {
  }

  @Override
  public void call(Object object) {
    CommentsActivity.logError((Throwable) object);
  }
}
