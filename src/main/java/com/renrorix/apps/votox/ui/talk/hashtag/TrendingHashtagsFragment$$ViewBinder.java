/*
 * Looks up a TrendingHashtagsFragment's state message text and list by id and stores them in its
 * fields; unbind sets both back to null.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class TrendingHashtagsFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_message, "field 'stateMessageText'");
    target.stateMessageText = finder.castView(view, R.id.state_message, "field 'stateMessageText'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clearing the fields lets the fragment's old views be released while the fragment itself lives
   * on.
   */
  @Override public void unbind(T target) {
    target.stateMessageText = null;
    target.list = null;
  }
}
