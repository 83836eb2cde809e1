/*
 * Binds the photo viewer's toolbar and photo view by id and nulls both on unbind. It has no base
 * binder, so these two fields are all it sets. If either id is missing from the layout, binding
 * fails.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class PhotoViewerActivity$$ViewBinder<T extends PhotoViewerActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.photoView = finder.castView((View) finder.findRequiredView(source, R.id.photo, "field 'photoView'"), R.id.photo, "field 'photoView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.photoView = null;
    }
}
