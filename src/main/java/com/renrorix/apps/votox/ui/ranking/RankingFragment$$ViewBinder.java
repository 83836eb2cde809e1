/*
 * Binds the toolbar spinner to RankingFragment's spinner field on top of the base tab fragment's
 * bindings, and clears that field on unbind after the base bindings are cleared.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import com.renrorix.apps.votox.R;

public class RankingFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.ranking.RankingFragment> extends com.renrorix.apps.votox.ui.base.BaseTabFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.toolbar_spinner, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.spinner = null;
  }
}
