/*
 * Shows a voice message as a bubble with a play/pause control, a seek bar and an mm:ss time label.
 * setBubbleStyle stores colours before binding. bind sets the background, stores the message and a
 * key taken from its id, and asks the shared AudioManager whether that key is the one playing, so
 * it can show live progress or the full clip length. updateProgress and resetProgress move the bar
 * and label during playback, and resetProgress needs bind to have stored the message first.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.SessionUser;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.widget.SeekBar;
import com.renrorix.apps.votox.ui.widget.player.PlayPauseView;
import com.renrorix.libs.media.audio.AudioManager;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.squareup.picasso.Picasso;

public class MessageAudioView extends BaseMessageView {

    @Bind(R.id.message_audio_control)
    PlayPauseView playPauseView;
    @Bind(R.id.message_audio_seekbar)
    SeekBar seekBar;
    @Bind(R.id.message_audio_time)
    TextView audioTimeText;

    public Message message;
    /**
     * Hash of the message id, set in bind, that is matched against AudioManager.isPlaying to tell
     * whether this clip is the current one.
     */
    public long messageKey;

    /**
     * Fill colour for the play control on incoming bubbles, set by setBubbleStyle.
     */
    public int playedColor;

    public MessageAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setBubbleStyle(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int messageTextColor,
                               ColorFilter bubbleBackground, int otherPlayedColor) {
        super.applyBubbleStyle(paddingStart, paddingTop, paddingEnd, paddingBottom, messageTextColor, bubbleBackground);
        // The bar takes the bubble's filter and text colour, and bind sets its colour again for
        // outgoing bubbles.
        this.seekBar.setColorFilter(bubbleBackground);
        this.seekBar.setColor(messageTextColor);
        this.playedColor = otherPlayedColor;
    }

    @Override
    public void bind(Picasso imageLoader, Message message, boolean highlight, SessionUser session, User otherUser,
                     boolean outgoing, boolean last, boolean time) {

        // The background is chosen from direction and the last flag before super.bind runs.
        setBubbleBackground(bubbleView, outgoing, last);

        this.message = message;
        this.messageKey = message.getId().hashCode();
        super.bind(imageLoader, message, highlight, session, otherUser, outgoing, last, time);

        long currentDuration;
        if (outgoing) {
            audioTimeText.setTextColor(paddingEnd);
            playPauseView.setFillColor(paddingEnd);
            seekBar.setColor(paddingEnd);
            // When last is set, incomingPadding is added to the left for outgoing bubbles and to
            // the right for incoming ones. For example, incomingPadding 8 gives 11 px on that side
            // instead of 3.
            bubbleView.setPadding(last ? (incomingPadding + 3) : 3, 3, 3, 3);
        } else {
            audioTimeText.setTextColor(0xff212121);
            playPauseView.setFillColor(playedColor);
            bubbleView.setPadding(3, 3, last ? (incomingPadding + 3) : 3, 3);
        }
        seekBar.setActive(outgoing);
        // If this clip is playing, the item's live progress and position are shown. Otherwise the
        // metadata is read as the full length, which throws if it is not a whole number.
        if (AudioManager.getInstance(getContext()).isPlaying(messageKey)) {
            PlaybackItem playbackItem = AudioManager.getInstance(getContext()).getCurrentItem();
            playPauseView.setPlayed(true);
            seekBar.setProgress(playbackItem.speed);
            currentDuration = playbackItem.position;
        } else {
            // metadata holds the clip duration in milliseconds
            currentDuration = Long.parseLong(message.getMetadata());
            playPauseView.setPlayed(false);
            seekBar.setProgress(0f);
        }
        // Converts milliseconds to mm:ss: 95000 ms is 95 s, shown as 01:35. Minutes are not
        // capped, so 6000000 ms shows as 100:00.
        audioTimeText.setText(String.format("%02d:%02d", currentDuration / 1000 / 60, currentDuration / 1000 % 60));
    }

    public void updateProgress(PlaybackItem item) {
        // The control is only switched to played when it is not already, so repeated ticks leave
        // it alone.
        if (!playPauseView.isPlayed()) {
            playPauseView.setPlayed(true);
        }
        seekBar.setProgress(item.speed);
        // Uses the same mm:ss conversion as bind, from the item's position in ms.
        long seconds = item.position / 1000;
        audioTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public void resetProgress() {
        // Animates back to stopped only when the control was showing played.
        if (playPauseView.isPlayed()) {
            playPauseView.setPlayedAnimated(false);
        }
        seekBar.setProgress(0f);
        // Restores the full clip length from the message stored by bind.
        long seconds = Long.parseLong(message.getMetadata()) / 1000;
        audioTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
