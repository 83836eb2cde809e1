/*
 * Binds the switch view of a profile row on top of the fields the single-line parent binder sets;
 * findRequiredView fails if the layout lacks the id.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.renrorix.apps.votox.R;

/**
 * Parent fields are bound first. unbind clears this class's field after the parent's.
 */
public class ProfileSwitchSingleLineItemView$$ViewBinder<T extends ProfileSwitchSingleLineItemView> extends ProfileSingleLineItemView$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.profile_item_switch, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.profile_item_switch, "field 'switchView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Clearing the reference means the row no longer holds the switch view after unbind.
    target.switchView = null;
  }
}
