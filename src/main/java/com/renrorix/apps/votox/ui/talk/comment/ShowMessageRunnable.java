/*
 * Runnable that shows the message captured at creation through CommentsActivity.showSnackbar, so a
 * snackbar can be queued as a plain Runnable.
 */
package com.renrorix.apps.votox.ui.talk.comment;

final class ShowMessageRunnable implements Runnable {

  /**
   * @see #run()
   */
  private final CommentsActivity activity;

  /**
   * @see #run()
   */
  private final String message;

  private ShowMessageRunnable(CommentsActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public static Runnable create(CommentsActivity activity,
                                         String message) {
    return new ShowMessageRunnable(activity, message);
  }

  @Override  public void run() {
    activity.showSnackbar(message);
  }
}
