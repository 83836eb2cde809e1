/*
 * Rx callback that, once a downloaded audio location arrives as a String, asks the activity to
 * play it in the captured audio view, keyed by the captured timestamp.
 */
package com.renrorix.apps.votox.ui.messages;

final class AudioDownloadAction implements rx.functions.Action1 {

	private final BaseConversationActivity activity;
	private final long timestamp;
	private final MessageAudioView audioView;

	private AudioDownloadAction(BaseConversationActivity activity, long timestamp, MessageAudioView audioView) {
		this.activity = activity;
		this.timestamp = timestamp;
		this.audioView = audioView;
	}

	public static rx.functions.Action1 create(BaseConversationActivity activity, long timestamp, MessageAudioView audioView) {
		return new AudioDownloadAction(activity, timestamp, audioView);
	}

	/**
	 * Any emission that is not a String fails the cast before playAudio runs.
	 */
	@Override public void call(Object uri) {
		activity.playAudio(timestamp, audioView, (String) uri);
	}
}
