/*
 * Click listener bound to one SearchSuggestionViewHolder; each click on the view it is attached to
 * goes to the holder's onItemClick with the clicked view.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

final class SearchSuggestionClickListener implements View.OnClickListener {

  private final SearchSuggestionViewHolder holder;

  private SearchSuggestionClickListener(SearchSuggestionViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(SearchSuggestionViewHolder holder) {
    return new SearchSuggestionClickListener(holder);
  }

  @Override public void onClick(View view) {
    holder.onItemClick(view);
  }
}
