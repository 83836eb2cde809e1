/*
 * Binds the six views of a ranking row, namely the avatar, name text, hearts text, message button,
 * rank text and rank change text, to RankingPeopleItemView's fields by id, and sets all six back
 * to null on unbind. RankingPeopleItemView calls ButterKnife.bind from onFinishInflate, so these
 * fields are filled only after inflation finishes. RankingPeopleFragment reads profileView and
 * userText from the row when a click opens a profile or a message.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;

public class RankingPeopleItemView$$ViewBinder<T extends com.renrorix.apps.votox.ui.ranking.RankingPeopleItemView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.people_item_profile, "field 'profileView'");
    target.profileView = finder.castView(view, R.id.people_item_profile, "field 'profileView'");
    view = finder.findRequiredView(source, R.id.people_item_user, "field 'userText'");
    target.userText = finder.castView(view, R.id.people_item_user, "field 'userText'");
    view = finder.findRequiredView(source, R.id.people_item_hearts, "field 'heartsText'");
    target.heartsText = finder.castView(view, R.id.people_item_hearts, "field 'heartsText'");
    view = finder.findRequiredView(source, R.id.people_item_message, "field 'messageButton'");
    target.messageButton = finder.castView(view, R.id.people_item_message, "field 'messageButton'");
    view = finder.findRequiredView(source, R.id.people_item_ranking, "field 'rankingText'");
    target.rankingText = finder.castView(view, R.id.people_item_ranking, "field 'rankingText'");
    view = finder.findRequiredView(source, R.id.people_item_difference, "field 'differenceText'");
    target.differenceText = finder.castView(view, R.id.people_item_difference, "field 'differenceText'");
  }

  @Override public void unbind(T target) {
    target.profileView = null;
    target.userText = null;
    target.heartsText = null;
    target.messageButton = null;
    target.rankingText = null;
    target.differenceText = null;
  }
}
