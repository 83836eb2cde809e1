/*
 * Binds TalkFragment's views with ButterKnife after the base tab fragment's own binding. The
 * toolbar spinner is stored in the spinner field, and its item selection goes through
 * SubCategorySelectedListener to subCategorySelected. The fab gets a FabClickListener. unbind
 * clears the spinner reference after the base class unbinds.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.BaseTabFragment$$ViewBinder;

public class TalkFragment$$ViewBinder<T extends TalkFragment> extends BaseTabFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the view is missing, and the description string names what needed
    // it in that error.
    view = finder.findRequiredView(source, R.id.toolbar_spinner, "field 'spinner' and method 'subCategorySelected'");
    target.spinner = finder.castView(view, R.id.toolbar_spinner, "field 'spinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new SubCategorySelectedListener(this, target));
    view = finder.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    view.setOnClickListener(new FabClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only spinner is cleared, because the fab has no field in this binder.
    target.spinner = null;
  }
}
