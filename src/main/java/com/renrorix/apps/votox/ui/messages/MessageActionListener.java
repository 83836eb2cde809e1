/*
 * Callbacks from the message list to its host: bubble taps with the message view and position,
 * avatar taps, and audio seek progress keyed by message id.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

public interface MessageActionListener {
    void onMessageBubbleClicked(Message message, BaseMessageView view, int position);

    void onAvatarClicked(Message message);

    void onAudioProgress(long messageId, float progress);
}
