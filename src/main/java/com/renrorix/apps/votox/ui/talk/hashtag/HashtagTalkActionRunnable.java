/*
 * Wraps one HashtagTalkActivity as a Runnable whose run calls the activity's showProgress, for
 * code that takes a Runnable.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

final class HashtagTalkActionRunnable implements Runnable {

  private final HashtagTalkActivity activity;

  private HashtagTalkActionRunnable(HashtagTalkActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(HashtagTalkActivity activity) {
    return new HashtagTalkActionRunnable(activity);
  }

  @Override public void run() {
    activity.showProgress();
  }
}
