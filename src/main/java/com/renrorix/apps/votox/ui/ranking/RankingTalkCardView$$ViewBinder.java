/*
 * Wires the views of a RankingTalkCardView to its fields. bind looks up ten required child views
 * by resource id in the given source, casts each one to its field's type and assigns it. unbind
 * sets the same ten fields back to null. ButterKnife.bind on the card finds this class by its
 * name, so the class name and the field list must stay in step with the card's @Bind fields.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class RankingTalkCardView$$ViewBinder<T extends com.renrorix.apps.votox.ui.ranking.RankingTalkCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and the quoted text names the
   * field in that error, so a layout that lacks one of these ids fails at bind time instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talk_item_holder, "field 'holder'");
    // holder is declared as a plain View, so unlike the other fields it needs no cast.
    target.holder = view;
    view = finder.findRequiredView(source, R.id.talk_item_player_image, "field 'playerImageView'");
    // castView converts the view to the field's declared type, CircularPlayerImageView here, and
    // reports the id and field name if the view is of another type.
    target.playerImageView = finder.castView(view, R.id.talk_item_player_image, "field 'playerImageView'");
    view = finder.findRequiredView(source, R.id.talk_item_player_action, "field 'playPauseView'");
    target.playPauseView = finder.castView(view, R.id.talk_item_player_action, "field 'playPauseView'");
    view = finder.findRequiredView(source, R.id.talk_item_user, "field 'userText'");
    target.userText = finder.castView(view, R.id.talk_item_user, "field 'userText'");
    view = finder.findRequiredView(source, R.id.talk_item_hearts, "field 'heartsText'");
    target.heartsText = finder.castView(view, R.id.talk_item_hearts, "field 'heartsText'");
    view = finder.findRequiredView(source, R.id.talk_item_record_time, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.talk_item_record_time, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.talk_item_timestamp, "field 'createdText'");
    target.createdText = finder.castView(view, R.id.talk_item_timestamp, "field 'createdText'");
    view = finder.findRequiredView(source, R.id.talk_item_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.talk_item_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.talk_item_difference, "field 'differenceText'");
    target.differenceText = finder.castView(view, R.id.talk_item_difference, "field 'differenceText'");
    view = finder.findRequiredView(source, R.id.talk_item_ranking, "field 'rankingText'");
    target.rankingText = finder.castView(view, R.id.talk_item_ranking, "field 'rankingText'");
  }

  /**
   * After this runs, every field is null again until the next bind, so the card no longer holds
   * its child views.
   */
  @Override public void unbind(T target) {
    target.holder = null;
    target.playerImageView = null;
    target.playPauseView = null;
    target.userText = null;
    target.heartsText = null;
    target.durationText = null;
    target.createdText = null;
    target.contentText = null;
    target.differenceText = null;
    target.rankingText = null;
  }
}
