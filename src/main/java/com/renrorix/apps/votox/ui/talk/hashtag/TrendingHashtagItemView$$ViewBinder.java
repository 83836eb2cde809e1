/*
 * Looks up the title and description text views of a TrendingHashtagItemView by id and stores them
 * in its fields; unbind sets both back to null.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class TrendingHashtagItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'title'");
    target.title = finder.castView(view, R.id.text, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
  }

  /**
   * Clearing the fields drops the row's hold on its child views once binding is undone.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.description = null;
  }
}
