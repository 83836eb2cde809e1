/*
 * ButterKnife view binder for BaseProfileActivity. bind looks up seven required views by id in the
 * source, casts each one to its field type and stores it on the target, then connects the fab to
 * onFabClick through a debouncing listener. unbind clears the same seven fields but leaves the
 * click listener on the view.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renrorix.apps.votox.R;

public class BaseProfileActivity$$ViewBinder<T extends BaseProfileActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the text names the field in that error.
        view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.profile_list, "field 'profileView'");
        target.profileView = finder.castView(view, R.id.profile_list, "field 'profileView'");
        // The lookup text names both the field and the method, because both depend on this one
        // view.
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        // DebouncingOnClickListener ignores extra clicks until it re-enables itself on the main
        // thread, so a fast double tap runs onFabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onFabClick();
            }
        });
    }

    /**
     * Only the fields are cleared. Listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.profileImage = null;
        target.profileView = null;
        target.fab = null;
    }
}
