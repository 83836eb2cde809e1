/*
 * Binds the profile activity's view fields. bind looks up each view by its resource id in source
 * with findRequiredView, which fails with the quoted field name when the view is absent, and casts
 * it to the field's type before storing it on target. unbind sets the same eight fields back to
 * null, so the two methods must list the same fields.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class NewUserProfileActivity$$ViewBinder<T extends NewUserProfileActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // cover is declared as a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.profile_photo_cover, "field 'cover'");
    target.cover = view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to the inflated views once unbinding
    // happens.
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.tabs = null;
    target.pager = null;
    target.fab = null;
    target.cover = null;
    target.profileImage = null;
  }
}
