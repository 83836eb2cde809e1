/*
 * Holds one SearchSuggestionItemView and turns clicks into SearchSuggestionListener calls. A click
 * on the row passes the whole OptionItem, and a click on the end icon passes only its title. Both
 * look up the item in the owning adapter's current list.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.data.model.OptionItem;

/**
 * Holder for the view of {@link SearchSuggestionItemView}
 */
public final class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {

  final SearchSuggestionsAdapter adapter;

  SearchSuggestionItemView suggestionView;

  public SearchSuggestionViewHolder(SearchSuggestionsAdapter adapter,
      SearchSuggestionItemView itemView) {
    super(itemView);
    this.adapter = adapter;
    suggestionView = itemView;

    // Listeners are attached once per holder and reused across binds, so clicks read the position
    // at click time rather than a captured item.
    suggestionView.setOnClickListener(SearchSuggestionClickListener.create(this));
    suggestionView.endIcon.setOnClickListener(SearchSuggestionEndIconClickListener.create(this));
  }

  final void onItemClick(View view) {
    // The item is resolved at click time from the adapter position against the adapter's current
    // list.
    int position = getAdapterPosition();
    // NO_POSITION comes back when the holder has no current adapter position, for example while it
    // is being removed; the click is then ignored.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    adapter.listener.onSuggestionSelected(adapter.items.get(position));
  }

  void onEndIconClick(View v) {
    int position = getAdapterPosition();
    // Same guard as for row clicks.
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    adapter.listener.onSearchSelected(adapter.items.get(position).title());
  }

  public void bind(OptionItem item) {
    suggestionView.bind(item);
  }
}
