/*
 * RxJava error handler bound to one TrendingHashtagsFragment: each error is cast to Throwable and
 * passed to the fragment's trendingErrorFallback, whose return value becomes this handler's
 * result.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

final class TrendingHashtagsErrorHandler implements rx.functions.Func1 {

  private final TrendingHashtagsFragment fragment;

  private TrendingHashtagsErrorHandler(TrendingHashtagsFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Func1 create(TrendingHashtagsFragment fragment) {
    return new TrendingHashtagsErrorHandler(fragment);
  }

  @Override public Object call(Object throwable) {
    return fragment.trendingErrorFallback((Throwable) throwable);
  }
}
