/*
 * Click listener bound to one SearchSuggestionViewHolder; each click goes to the holder's
 * onEndIconClick, and the holder attaches it to the suggestion's end icon.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

final class SearchSuggestionEndIconClickListener implements View.OnClickListener {

  private final SearchSuggestionViewHolder holder;

  private SearchSuggestionEndIconClickListener(SearchSuggestionViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(SearchSuggestionViewHolder holder) {
    return new SearchSuggestionEndIconClickListener(holder);
  }

  @Override public void onClick(View view) {
    holder.onEndIconClick(view);
  }
}
