/*
 * ButterKnife binder that finds the profile_list and progress views in the source and assigns them
 * to the fragment's profileList and progress fields; unbind sets both to null so the fragment
 * drops its view references.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.profile_list, "field 'profileList'");
    target.profileList = finder.castView(view, R.id.profile_list, "field 'profileList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.profileList = null;
    target.progress = null;
  }
}
