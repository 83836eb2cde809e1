/*
 * Adapts an RxJava error callback by casting the incoming value to Throwable and passing it, with
 * the hashtag captured at creation, to HashtagTalkActivity.hashtagsErrorFallback.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

final class HashtagErrorHandler implements rx.functions.Func1 {

  private final String hashtag;

  private HashtagErrorHandler(String hashtag) {
    this.hashtag = hashtag;
  }

  public static rx.functions.Func1 create(String hashtag) {
    return new HashtagErrorHandler(hashtag);
  }

  @Override public Object call(Object throwable) {
    return HashtagTalkActivity.hashtagsErrorFallback(hashtag, (Throwable) throwable);
  }
}
