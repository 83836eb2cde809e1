/*
 * ButterKnife binder for BaseTabFragment. bind first lets the toolbar binder set toolbar and fab,
 * then finds and casts the coordinator layout, tabs, app bar and pager. unbind clears these same
 * fields after the superclass clears its own.
 */
package com.renrorix.apps.votox.ui.base;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

public class BaseTabFragment$$ViewBinder<T extends BaseTabFragment> extends BaseToolbarFragment$$ViewBinder<T> {
    @Override public void bind(Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBar'");
        target.appBar = finder.castView(view, R.id.appbar, "field 'appBar'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.coordinatorLayout = null;
        target.tabs = null;
        target.appBar = null;
        target.pager = null;
    }
}
