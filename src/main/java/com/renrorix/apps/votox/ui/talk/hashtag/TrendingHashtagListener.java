package com.renrorix.apps.votox.ui.talk.hashtag;

import com.renrorix.apps.votox.data.model.json.talk.Hashtag;

/** Listener for responding to trending hashtag item clicks. */
public interface TrendingHashtagListener {

  /**
   * Called with the hashtag whose row was tapped.
   */
  void onHashtagClick(Hashtag hashtag);
}
