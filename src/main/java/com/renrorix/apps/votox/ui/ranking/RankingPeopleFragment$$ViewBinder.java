/*
 * Binds the four views of RankingPeopleFragment's list layout to its fields: the RecyclerView, the
 * state holder, and the state image and message. Each is looked up as a required view by id, and
 * unbind sets all four back to null, which RankingPeopleFragment.showRankings relies on to tell
 * whether its view still exists.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class RankingPeopleFragment$$ViewBinder<T extends com.renrorix.apps.votox.ui.ranking.RankingPeopleFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_list, "field 'peopleView'");
    target.peopleView = finder.castView(view, R.id.ranking_list, "field 'peopleView'");
    view = finder.findRequiredView(source, R.id.ranking_state_holder, "field 'stateHolder'");
    target.stateHolder = view;
    view = finder.findRequiredView(source, R.id.ranking_state_image, "field 'stateImageView'");
    target.stateImageView = finder.castView(view, R.id.ranking_state_image, "field 'stateImageView'");
    view = finder.findRequiredView(source, R.id.ranking_state_message, "field 'stateMessageView'");
    target.stateMessageView = finder.castView(view, R.id.ranking_state_message, "field 'stateMessageView'");
  }

  @Override public void unbind(T target) {
    target.peopleView = null;
    target.stateHolder = null;
    target.stateImageView = null;
    target.stateMessageView = null;
  }
}
