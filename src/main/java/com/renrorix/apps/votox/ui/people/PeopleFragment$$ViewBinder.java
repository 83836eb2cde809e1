/*
 * Fills PeopleFragment's spinner field from the toolbar_spinner view and clears it again on
 * unbind, after the parent binder has done the same for BaseTabFragment's fields.
 */
package com.renrorix.apps.votox.ui.people;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class PeopleFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.people.PeopleFragment> extends com.renrorix.apps.votox.ui.base.BaseTabFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.toolbar_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.toolbar_spinner, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.spinner = null;
  }
}
