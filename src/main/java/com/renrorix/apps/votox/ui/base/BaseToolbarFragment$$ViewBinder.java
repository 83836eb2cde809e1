/*
 * ButterKnife binder that sets toolbar, which must be in the layout, and fab, which may be absent;
 * unbind nulls both fields.
 */
package com.renrorix.apps.votox.ui.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class BaseToolbarFragment$$ViewBinder<T extends BaseToolbarFragment> implements ViewBinder<T> {
    @Override public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // findOptionalView returns null for a missing fab and castView passes that null through,
        // so fab can be null.
        view = finder.findOptionalView(source, R.id.fab, null);
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.fab = null;
    }
}
