/*
 * ButterKnife binder for the profile row view: the icon and primary text are looked up as required
 * views, the detail text as optional, and unbind sets all three fields to null.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class ProfileSingleLineItemView$$ViewBinder<T extends ProfileSingleLineItemView>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_item_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.profile_item_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.profile_item_primary_text, "field 'primaryTextView'");
    target.primaryTextView = finder.castView(view, R.id.profile_item_primary_text, "field 'primaryTextView'");
    // findOptionalView returns null when the layout has no profile_item_detail_text, so layouts
    // without a detail line still bind, leaving detailTextView null.
    view = finder.findOptionalView(source, R.id.profile_item_detail_text, null);
    target.detailTextView = finder.castView(view, R.id.profile_item_detail_text, "field 'detailTextView'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.primaryTextView = null;
    target.detailTextView = null;
  }
}
