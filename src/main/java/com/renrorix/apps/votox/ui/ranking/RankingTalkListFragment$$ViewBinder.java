/*
 * Assigns the four views of RankingTalkListFragment by resource id. bind looks up the list, the
 * state holder, its image and its message in the source view and casts each one to its field type,
 * failing at once if any is missing. unbind sets the four fields back to null. The fragment calls
 * bind in onCreateView and unbind in onDestroyView.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class RankingTalkListFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.ranking.RankingTalkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_list, "field 'talkList'");
    target.talkList = finder.castView(view, R.id.ranking_list, "field 'talkList'");
    view = finder.findRequiredView(source, R.id.ranking_state_holder, "field 'stateHolder'");
    target.stateHolder = finder.castView(view, R.id.ranking_state_holder, "field 'stateHolder'");
    view = finder.findRequiredView(source, R.id.ranking_state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.ranking_state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.ranking_state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.ranking_state_message, "field 'stateMessageView'");
  }

  @Override public void unbind(T target) {
    target.talkList = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
