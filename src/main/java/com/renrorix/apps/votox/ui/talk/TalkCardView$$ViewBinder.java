/*
 * Binds the fifteen child views of a talk card into TalkCardView's fields and nulls each one on
 * unbind. The views cover the player, two holder sections, the profile and timing texts, the
 * content, three action buttons and three counters. No click listeners are attached here.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class TalkCardView$$ViewBinder<T extends TalkCardView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field text if the id is missing from the
        // inflated layout. castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.talk_item_player_image, "field 'playerImageView'");
        target.playerImageView = finder.castView(view, R.id.talk_item_player_image, "field 'playerImageView'");
        view = finder.findRequiredView(source, R.id.talk_item_player_action, "field 'playPauseView'");
        target.playPauseView = finder.castView(view, R.id.talk_item_player_action, "field 'playPauseView'");
        // Both holders are typed as plain View, so they are assigned without castView.
        // TalkCardView hides both for blocked talks and for talks with a negative score.
        view = finder.findRequiredView(source, R.id.talk_item_top_holder, "field 'topHoler'");
        target.topHoler = view;
        view = finder.findRequiredView(source, R.id.talk_item_bottom_holder, "field 'bottomHolder'");
        target.bottomHolder = view;
        view = finder.findRequiredView(source, R.id.talk_item_user, "field 'userText'");
        target.userText = finder.castView(view, R.id.talk_item_user, "field 'userText'");
        view = finder.findRequiredView(source, R.id.talk_item_location, "field 'locationText'");
        target.locationText = finder.castView(view, R.id.talk_item_location, "field 'locationText'");
        // The record_time id feeds durationText and the timestamp id feeds createdText. The field
        // names differ from the ids, so keep both in step when renaming either.
        view = finder.findRequiredView(source, R.id.talk_item_record_time, "field 'durationText'");
        target.durationText = finder.castView(view, R.id.talk_item_record_time, "field 'durationText'");
        view = finder.findRequiredView(source, R.id.talk_item_timestamp, "field 'createdText'");
        target.createdText = finder.castView(view, R.id.talk_item_timestamp, "field 'createdText'");
        view = finder.findRequiredView(source, R.id.talk_item_content, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.talk_item_content, "field 'contentText'");
        // The three buttons are bound only as fields; this binder attaches no listener to any of
        // them.
        view = finder.findRequiredView(source, R.id.talk_item_like_button, "field 'likeButton'");
        target.likeButton = finder.castView(view, R.id.talk_item_like_button, "field 'likeButton'");
        view = finder.findRequiredView(source, R.id.talk_item_comment_button, "field 'commentButton'");
        target.commentButton = finder.castView(view, R.id.talk_item_comment_button, "field 'commentButton'");
        view = finder.findRequiredView(source, R.id.talk_item_message_button, "field 'messageButton'");
        target.messageButton = finder.castView(view, R.id.talk_item_message_button, "field 'messageButton'");
        // These counter views later receive compactly formatted numbers from
        // TalkCardView.bindTalk.
        view = finder.findRequiredView(source, R.id.talk_item_plays, "field 'playsText'");
        target.playsText = finder.castView(view, R.id.talk_item_plays, "field 'playsText'");
        view = finder.findRequiredView(source, R.id.talk_item_likes, "field 'likesText'");
        target.likesText = finder.castView(view, R.id.talk_item_likes, "field 'likesText'");
        view = finder.findRequiredView(source, R.id.talk_item_comments, "field 'commentsText'");
        target.commentsText = finder.castView(view, R.id.talk_item_comments, "field 'commentsText'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears every field bound above, in the same order, which drops the card's
        // references to its child views.
        target.playerImageView = null;
        target.playPauseView = null;
        target.topHoler = null;
        target.bottomHolder = null;
        target.userText = null;
        target.locationText = null;
        target.durationText = null;
        target.createdText = null;
        target.contentText = null;
        target.likeButton = null;
        target.commentButton = null;
        target.messageButton = null;
        target.playsText = null;
        target.likesText = null;
        target.commentsText = null;
    }
}
