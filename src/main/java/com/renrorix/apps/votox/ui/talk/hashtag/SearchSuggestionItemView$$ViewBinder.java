/*
 * Looks up the four views of a SearchSuggestionItemView by id, the two icons, the title and the
 * description, and stores them in its fields; unbind clears each of them.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class SearchSuggestionItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.hashtag.SearchSuggestionItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout lacking any of these ids fails at bind time with a
    // message naming the field, not later with a null view.
    view = finder.findRequiredView(source, R.id.icon_start, "field 'startIcon'");
    target.startIcon = finder.castView(view, R.id.icon_start, "field 'startIcon'");
    view = finder.findRequiredView(source, R.id.icon_end, "field 'endIcon'");
    target.endIcon = finder.castView(view, R.id.icon_end, "field 'endIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'title'");
    target.title = finder.castView(view, R.id.text, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  /**
   * Clearing the fields lets the views be released while the item view object itself is still
   * referenced.
   */
  @Override public void unbind(T target) {
    target.startIcon = null;
    target.endIcon = null;
    target.title = null;
    target.description = null;
  }
}
