/*
 * Shows one entry of the talk ranking as a card. The constructor injects the session, the image
 * loader and the avatar transform. onFinishInflate then binds the child views, so bindRow and
 * updatePlayState can only run after inflation. bindRow fills every view from a RankingRow of
 * Talk, or, for a blocked talk, hides the details and shows a centred notice. The card keeps the
 * talk id so the list fragment can find it when playback events arrive, and updatePlayState reads
 * the shared AudioManager again to set the play/pause icon.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.ui.widget.player.CircularPlayerImageView;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;
import com.renrorix.apps.votox.util.ProfileViews;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.renrorix.libs.media.playback.PlaybackState;
import com.squareup.picasso.Picasso;

public class RankingTalkCardView extends CardView {

    @Inject SessionManager userSession;
    @Inject Picasso imageLoader;
    /**
     * Passed with imageLoader to ProfileViews.loadAvatar to shape the avatar image.
     */
    @Inject BorderedCircleTransform nameFormatter;

    @Bind(R.id.talk_item_holder) View holder;
    @Bind(R.id.talk_item_player_image) CircularPlayerImageView playerImageView;
    @Bind(R.id.talk_item_player_action) PlayPauseView playPauseView;
    @Bind(R.id.talk_item_user) TextView userText;
    @Bind(R.id.talk_item_hearts) TextView heartsText;
    @Bind(R.id.talk_item_record_time) TextView durationText;
    @Bind(R.id.talk_item_timestamp) TextView createdText;
    @Bind(R.id.talk_item_content) TextView contentText;
    @Bind(R.id.talk_item_difference) TextView differenceText;
    @Bind(R.id.talk_item_ranking) TextView rankingText;

    /**
     * Id of the talk last bound. The list fragment matches playback event ids against it, and
     * updatePlayState compares it with the current item's startTime.
     */
    public long talkId;

    public RankingTalkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, before inflation finishes, so the @Inject fields are
        // already set when bindRow uses them.
        VotoxApplication.from(getContext()).getComponent().injectRankingTalkCardView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the children exist, fills the @Bind fields; a bindRow call before
        // this point would hit null views.
        ButterKnife.bind(this);
    }

    public void bindRow(RankingRow<Talk> row) {
        final Talk talk = row.data;
        // Set before the blocked check, so even a blocked card still matches playback events by
        // id.
        talkId = talk.getId();

        // A blocked talk hides the whole details holder and shows only the notice. The else branch
        // restores the holder's visibility and left gravity because a recycled card may last have
        // shown a blocked talk.
        if (talk.isBlocked()) {
            holder.setVisibility(GONE);
            contentText.setText(R.string.blocked_talk);
            contentText.setVisibility(VISIBLE);
            contentText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            holder.setVisibility(VISIBLE);
            contentText.setGravity(Gravity.LEFT);

            playerImageView.setStrokeColor(talk.getColor());

            // When a recycled card is bound to the talk AudioManager reports as playing, this
            // restores the playing look; otherwise it clears any media item left over from an
            // earlier talk.
            if (AudioManager.getInstance(getContext()).isPlaying(talk.getId())) {
                playerImageView.setMediaItem(AudioManager.getInstance(getContext()).getCurrentItem());
                playPauseView.setPlayed(true);
            } else {
                playerImageView.clearMediaItem();
                playPauseView.setPlayed(false);
            }

            ProfileViews.setGenderIcon(userText, talk.getGender(), getResources());
            ProfileViews.loadAvatar(playerImageView, imageLoader, nameFormatter, talk.getPhotoUrl(),
                    talk.getGender());

            ProfileViews.setProfileSummary(userText, talk.getNickname(),
                    talk.getBirthday(), userSession, getResources());
            // row.value is shown as the heart count; adding an empty string turns the number into
            // text.
            heartsText.setText(row.value + "");
            ProfileViews.setDuration(durationText, talk.getDuration());
            ProfileViews.setRelativeDate(createdText, talk.getCreated());
            ProfileViews.setTags(userSession, contentText, talk.getContent());

            rankingText.setText(row.rank + "");
            // Ranks 1 to 3 get the top background, and rank 4 and above get the normal one.
            if (row.rank <= 3) {
                rankingText.setBackgroundResource(R.drawable.ranking_top_white_background);
            } else {
                rankingText.setBackgroundResource(R.drawable.ranking_normal_white_background);
            }

            // A null difference is shown as NEW in pink, and the leftover icon from a recycled
            // card is cleared.
            if (row.difference == null) {
                differenceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                differenceText.setText("NEW");
                differenceText.setTextColor(getResources().getColor(R.color.md_pink_500));
            } else if (row.difference == 0) {
                differenceText.setText(row.difference + "");
                differenceText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ic_rank_same_grey500_12dp),
                        null, null, null);
                differenceText.setTextColor(getResources().getColor(R.color.md_grey_500));
            } else {
                // Only the size is printed, and the icon and colour carry the sign: -2 shows 2
                // with the blue down icon, and 5 shows 5 with the red up icon.
                differenceText.setText(Math.abs(row.difference) + "");
                differenceText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(row.difference < 0 ? R.drawable.ic_rank_down_blue500_12dp
                                : R.drawable.ic_rank_up_red500_12dp), null, null, null);
                differenceText.setTextColor(getResources().getColor(
                        row.difference < 0 ? R.color.md_blue_500 : R.color.md_red_500));
            }
        }
    }

    /**
     * The list fragment calls this on seek events and after downloads. It invalidates the image so
     * its progress redraws, then sets the icon to playing only while the current item belongs to
     * this talk and is in PLAYING state.
     */
    public void updatePlayState() {
        playerImageView.invalidate();
        PlaybackItem item = AudioManager.getInstance(getContext()).getCurrentItem();
        // startTime is compared with the talk id; the list fragment compares the same field with
        // talk ids when it picks an item to play.
        if (item == null || item.startTime != talkId || item.state != PlaybackState.PLAYING) {
            playPauseView.setPlayed(false);
        } else {
            playPauseView.setPlayed(true);
        }
    }
}
