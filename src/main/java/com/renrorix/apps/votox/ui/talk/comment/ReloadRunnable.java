/*
 * Runnable that calls showTalkNotFound on the activity captured by create each time it runs.
 */
package com.renrorix.apps.votox.ui.talk.comment;

 final class ReloadRunnable implements Runnable {

  /**
   * @see #run()
   */
  private final CommentsActivity activity;

  private ReloadRunnable(CommentsActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CommentsActivity activity) {
    return new ReloadRunnable(activity);
  }

  @Override public void run() {
    activity.showTalkNotFound();
  }
}
