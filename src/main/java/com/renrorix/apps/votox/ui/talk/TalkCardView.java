/*
 * Shows one talk as a card. bindTalk either collapses the card to a centered notice for blocked or
 * negatively scored talks, or fills the player, profile, content, action and counter views.
 * refreshPlayState later syncs the play button with the shared audio manager. Dependencies are
 * injected in the constructor and views are bound in onFinishInflate, so both must have happened
 * before bindTalk. bindTalk sets talkId, and refreshPlayState compares that id against the current
 * playback item.
 */
package com.renrorix.apps.votox.ui.talk;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.ui.widget.player.CircularPlayerImageView;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;
import com.renrorix.apps.votox.util.CompactNumberFormatter;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.renrorix.libs.media.playback.PlaybackState;

import javax.inject.Inject;

public class TalkCardView extends CardView {

    @Bind(R.id.talk_item_player_image) CircularPlayerImageView playerImageView;
    @Bind(R.id.talk_item_player_action) PlayPauseView playPauseView;
    @Bind(R.id.talk_item_top_holder) View topHoler;
    @Bind(R.id.talk_item_bottom_holder) View bottomHolder;
    @Bind(R.id.talk_item_user) TextView userText;
    @Bind(R.id.talk_item_location) TextView locationText;
    @Bind(R.id.talk_item_record_time) TextView durationText;
    @Bind(R.id.talk_item_timestamp) TextView createdText;
    @Bind(R.id.talk_item_content) TextView contentText;
    @Bind(R.id.talk_item_like_button) ImageButton likeButton;
    @Bind(R.id.talk_item_comment_button) ImageButton commentButton;
    @Bind(R.id.talk_item_message_button) ImageButton messageButton;
    @Bind(R.id.talk_item_plays) TextView playsText;
    @Bind(R.id.talk_item_likes) TextView likesText;
    @Bind(R.id.talk_item_comments) TextView commentsText;

    @Inject BorderedCircleTransform photoPlaceholder;
    @Inject com.squareup.picasso.Picasso picasso;
    @Inject SessionManager session;

    /**
     * Public, so other code can read which talk the card shows; refreshPlayState matches it
     * against the playing item's startTime.
     */
    public long talkId;

    public TalkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so session, picasso and the placeholder transform are
        // ready before any bind.
        VotoxApplication.from(getContext()).getComponent().injectTalkCardView(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindTalk(Talk talk) {
        talkId = talk.getId();
        // A blocked talk, or one with a score below zero such as -5, hides both holders and shows
        // only a centered notice. When both apply, the blocked text is shown.
        if (talk.isBlocked() || talk.getScore() < 0) {
            topHoler.setVisibility(GONE);
            bottomHolder.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            contentText.setText(talk.isBlocked() ? R.string.blocked_talk : R.string.reported_votalk);
            contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            // Gravity and holder visibility are reset here because an earlier bindTalk call may
            // have collapsed the card.
            contentText.setGravity(Gravity.LEFT);
            topHoler.setVisibility(VISIBLE);
            bottomHolder.setVisibility(VISIBLE);

            playerImageView.setStrokeColor(talk.getColor());
            // If the audio manager reports this talk as playing, the player image takes the
            // current item and the button shows played. Otherwise the image is cleared, so a
            // rebound card does not keep the previous talk's state.
            if(AudioManager.getInstance(getContext()).isPlaying(talk.getId())) {
                playerImageView.setMediaItem(
                        AudioManager.getInstance(getContext()).getCurrentItem());
                playPauseView.setPlayed(true);
            } else {
                playerImageView.clearMediaItem();
                playPauseView.setPlayed(false);
            }

            ProfileViews.setGenderIcon(userText, talk.getGender(), getResources());
            ProfileViews.loadAvatar(playerImageView, picasso, photoPlaceholder, talk.getPhotoUrl(), talk.getGender());
            ProfileViews.setProfileSummary(userText, talk.getNickname(), talk.getBirthday(), session, getResources());
            ProfileViews.setDistanceText(locationText, talk.getLatitude(), talk.getLongitude(), talk.getAddress(), session, getResources());
            ProfileViews.setDuration(durationText, talk.getDuration());
            ProfileViews.setRelativeDate(createdText, talk.getCreated());
            ProfileViews.setTags(session, contentText, talk.getContent());
            // The talk owner sees a delete icon in place of the message icon, decided by comparing
            // the talk's user id with the session's.
            messageButton.setImageResource(talk.getUserId() == session.getUserId() ?
                    R.drawable.ic_delete :
                    R.drawable.ic_message_outline_grey500);
            playsText.setText(CompactNumberFormatter.formatCompactNumber(talk.getPlays()));
            likesText.setText(CompactNumberFormatter.formatCompactNumber(talk.getLikes()));
            commentsText.setText(CompactNumberFormatter.formatCompactNumber(talk.getComments()));
            // The like button carries the card itself as its tag, so code handling the tap can get
            // back to this card and its talkId.
            likeButton.setTag(this);
            likeButton.setImageResource(talk.isLiked() ? R.drawable.ic_heart_a200 : R.drawable.ic_heart_outline_grey500);
        }
    }

    /**
     * Redraws the player image and sets play/pause from the audio manager's current item. The
     * button shows played only when an item exists, its startTime equals talkId and its state is
     * PLAYING, so a paused item for this talk shows as not played.
     */
    public void refreshPlayState() {
        playerImageView.invalidate();
        PlaybackItem item = AudioManager.getInstance(getContext()).getCurrentItem();
        if (item != null &&
                item.startTime == talkId &&
                item.state == PlaybackState.PLAYING) {
            playPauseView.setPlayed(true);
        } else {
            playPauseView.setPlayed(false);
        }
    }
}
