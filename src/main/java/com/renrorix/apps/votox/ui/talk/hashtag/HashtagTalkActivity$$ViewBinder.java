/*
 * Looks up a HashtagTalkActivity's toolbar and search view by id and stores them in its fields;
 * unbind sets both back to null so the activity keeps no view references after teardown.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class HashtagTalkActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchView = null;
  }
}
