/*
 * Binds LikersActivity's toolbar, list and three state views, the holder, its image and its
 * message, to views found by id. findRequiredView fails if any is absent. unbind sets all five
 * back to null.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class LikersActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.LikersActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up in source and then cast to the type of the matching field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.state_holder, "field 'stateHolder'");
    target.stateHolder = finder.castView(view, R.id.state_holder, "field 'stateHolder'");
    view = finder.findRequiredView(source, R.id.state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.state_message, "field 'stateMessageView'");
  }

  /**
   * Clears every field that bind set, so the activity no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.list = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
