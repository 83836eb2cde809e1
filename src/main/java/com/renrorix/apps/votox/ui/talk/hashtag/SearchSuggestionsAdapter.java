/*
 * Shows OptionItems as suggestion rows. As an RxJava Action1, it can be subscribed to a stream of
 * lists: each emitted list replaces the current one and triggers a full refresh. Holders read the
 * listener and items fields through package access to dispatch clicks.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.OptionItem;

import java.util.Collections;
import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter<SearchSuggestionViewHolder>
    implements rx.functions.Action1<List<? extends OptionItem>> {

  final SearchSuggestionListener listener;

  /**
   * Starts empty, so getItemCount is zero until the first list arrives.
   */
  List<? extends OptionItem> items = Collections.emptyList();

  public SearchSuggestionsAdapter(SearchSuggestionListener listener) {
    // Stable ids come from each item's id, so items should have distinct ids for rows to be
    // matched across refreshes.
    setHasStableIds(true);
    this.listener = listener;
  }

  @Override public void call(List<? extends OptionItem> items) {
    setItems(items);
  }

  @Override public SearchSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  /** Create a ViewHolder and populate it with the SearchSuggestion View. */
  public SearchSuggestionViewHolder inflateHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.search_suggestion_item_view, parent, false);
    // The cast needs the layout's root view to be a SearchSuggestionItemView.
    return new SearchSuggestionViewHolder(this, (SearchSuggestionItemView) view);
  }

  @Override public void onBindViewHolder(SearchSuggestionViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  /** Binds the item at the given position to the holder. */
  @SuppressWarnings("WeakerAccess")
  public void bindHolder(SearchSuggestionViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    return items.get(position).id();
  }

  public void setItems(List<? extends OptionItem> items) {
    // The list is held by reference, not copied, so later changes the caller makes to it show up
    // here.
    this.items = items;
    notifyDataSetChanged();
  }

  public void clearItems() {
    // Clears the held list in place, which also empties the list the caller passed to setItems.
    items.clear();
    notifyDataSetChanged();
  }
}
