package com.renrorix.apps.votox.ui.talk.hashtag;

import com.renrorix.apps.votox.data.model.OptionItem;

/** Callback to respond to search suggestion item clicks. */
public interface SearchSuggestionListener {

  /**
   * Called with the suggestion item whose row was tapped.
   */
  void onSuggestionSelected(OptionItem searchItem);

  /**
   * Called from the end icon, with that suggestion's title as the query.
   */
  void onSearchSelected(String currentQuery);
}
