/*
 * Binds ComposeTalkActivity's toolbar and compose-container fields to views found in the source by
 * id; findRequiredView fails if an id is absent. unbind sets both fields to null so the activity
 * no longer holds the views.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class ComposeTalkActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.ComposeTalkActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.talk_compose_view_container, "field 'talkComposeView'");
    target.talkComposeView = finder.castView(view, R.id.talk_compose_view_container, "field 'talkComposeView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.talkComposeView = null;
  }
}
