/*
 * Wires the talk details layout to the activity: bind looks up each required view id in source,
 * casts it and stores it in the matching field of target, then attaches listeners that forward to
 * the activity's handlers. Long clicks on the play/pause view, the content text and the
 * coordinator layout all go to viewComments. Plain clicks on the comments text, the like counter
 * and the talk image each go to their own handler. unbind clears the same fields, so it is meant
 * to follow bind for the same target.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.widget.timely.TimelyView;

import butterknife.internal.DebouncingOnClickListener;

public class TalkDetailsActivity$$ViewBinder<T extends com.renrorix.apps.votox.ui.talk.TalkDetailsActivity> implements ViewBinder<T> {
  /**
   * The text passed with each lookup names the field or method that needs the view, so a missing
   * required id makes binding fail with a message pointing at that member.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.talk_item_player_action, "field 'playPauseView' and method 'viewComments'");
    target.playPauseView = finder.castView(view, R.id.talk_item_player_action, "field 'playPauseView'");
    // The listener returns whatever viewComments returns, so the long press counts as consumed
    // only when that method reports it handled the press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.viewComments();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_location, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.talk_location, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.talk_content, "field 'contentText' and method 'viewComments'");
    target.contentText = finder.castView(view, R.id.talk_content, "field 'contentText'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.viewComments();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_play_counter, "field 'playCounterText'");
    target.playCounterText = finder.castView(view, R.id.talk_play_counter, "field 'playCounterText'");
    view = finder.findRequiredView(source, R.id.talk_comments, "field 'commentsText' and method 'onCommentsClick'");
    target.commentsText = finder.castView(view, R.id.talk_comments, "field 'commentsText'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap calls onCommentsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_like_counter, "field 'likeCounterText' and method 'onLikeCounterClick'");
    target.likeCounterText = finder.castView(view, R.id.talk_like_counter, "field 'likeCounterText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeCounterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_background, "field 'talkBackground'");
    target.talkBackground = finder.castView(view, R.id.talk_background, "field 'talkBackground'");
    view = finder.findRequiredView(source, R.id.talk_image, "field 'talkImage' and method 'onTalkImageClick'");
    target.talkImage = finder.castView(view, R.id.talk_image, "field 'talkImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTalkImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_player_progress, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.talk_player_progress, "field 'seekBar'");
    // The coordinator layout has no field; it is looked up only so the long-click listener can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.coordinator_layout, "method 'viewComments'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.viewComments();
      }
    });
    // Order matters: indexes 0 to 3 are minutes upper, minutes lower, seconds upper and seconds
    // lower, the same slots the activity's timelyDigits and updateTimer use.
    target.timelyViews = Finder.arrayOf(
        finder.<TimelyView>findRequiredView(source, R.id.talk_time_minutes_upper, "field 'timelyViews'"),
        finder.<TimelyView>findRequiredView(source, R.id.talk_time_minutes_lower, "field 'timelyViews'"),
        finder.<TimelyView>findRequiredView(source, R.id.talk_time_seconds_upper, "field 'timelyViews'"),
        finder.<TimelyView>findRequiredView(source, R.id.talk_time_seconds_lower, "field 'timelyViews'")
    );
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.playPauseView = null;
    target.locationText = null;
    target.contentText = null;
    target.playCounterText = null;
    target.commentsText = null;
    target.likeCounterText = null;
    target.talkBackground = null;
    target.talkImage = null;
    target.seekBar = null;
    target.timelyViews = null;
  }
}
