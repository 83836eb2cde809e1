/*
 * Binds the five views that TalkListFragment uses from its inflated layout to the fragment's
 * fields, looking each one up by id, and sets them back to null on unbind.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class TalkListFragment$$ViewBinder<T extends TalkListFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here, with the
   * quoted field name in the message, instead of leaving a null field; castView then assigns it to
   * the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talk_list, "field 'talkList'");
    target.talkList = finder.castView(view, R.id.talk_list, "field 'talkList'");
    view = finder.findRequiredView(source, R.id.talk_swipe_refresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = finder.castView(view, R.id.talk_swipe_refresh, "field 'swipeRefreshView'");
    view = finder.findRequiredView(source, R.id.talk_state_holder, "field 'stateHolder'");
    target.stateHolder = finder.castView(view, R.id.talk_state_holder, "field 'stateHolder'");
    view = finder.findRequiredView(source, R.id.talk_state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.talk_state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.talk_state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.talk_state_message, "field 'stateMessageView'");
  }

  /**
   * Reached through ButterKnife.unbind in TalkListFragment.onDestroyView, so the fragment keeps no
   * references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.talkList = null;
    target.swipeRefreshView = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
