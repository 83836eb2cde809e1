/*
 * Action1 bound to a fragment and its TrendingHashtagsAdapter: each emitted value is cast to a
 * list of Hashtag and handed, with the adapter, to the fragment's showTrendingHashtags.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import com.renrorix.apps.votox.data.model.json.talk.Hashtag;

import java.util.List;

final class TrendingHashtagsUpdater implements rx.functions.Action1 {

  private final TrendingHashtagsFragment fragment;

  private final TrendingHashtagsAdapter adapter;

  private TrendingHashtagsUpdater(TrendingHashtagsFragment fragment,
      TrendingHashtagsAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(TrendingHashtagsFragment fragment, TrendingHashtagsAdapter adapter) {
    return new TrendingHashtagsUpdater(fragment, adapter);
  }

  @Override public void call(Object hashtags) {
    // The cast is unchecked, so emitted values must be lists of Hashtag.
    fragment.showTrendingHashtags(adapter, (List<Hashtag>) hashtags);
  }
}
