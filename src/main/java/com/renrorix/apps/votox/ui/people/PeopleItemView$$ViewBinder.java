/*
 * Looks up the four child views of a people row by id, casts each one to its field's type and
 * stores it in the PeopleItemView, then nulls the fields on unbind. findRequiredView fails when an
 * id is missing from the inflated layout, so the row layout must contain all four.
 */
package com.renrorix.apps.votox.ui.people;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class PeopleItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.people.PeopleItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {


    View view;
    // Each lookup is paired with a cast to the declared field type, so a view of the wrong class
    // fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.people_item_profile, "field 'profileView'");
    target.profileView = finder.castView(view, R.id.people_item_profile, "field 'profileView'");
    view = finder.findRequiredView(source, R.id.people_item_user, "field 'userText'");
    target.userText = finder.castView(view, R.id.people_item_user, "field 'userText'");
    view = finder.findRequiredView(source, R.id.people_item_location, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.people_item_location, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.people_item_message, "field 'messageButton'");
    target.messageButton = finder.castView(view, R.id.people_item_message, "field 'messageButton'");
  }

  /**
   * Unbinding only drops the references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {


    target.profileView = null;
    target.userText = null;
    target.locationText = null;
    target.messageButton = null;
  }
}
