/*
 * Rx error callback that hands the Throwable from a failed audio download, together with the
 * captured audio view, to the static onAudioDownloadFailed handler.
 */
package com.renrorix.apps.votox.ui.messages;

final class AudioErrorAction implements rx.functions.Action1 {

	private final MessageAudioView audioView;

	private AudioErrorAction(MessageAudioView audioView) {
		this.audioView = audioView;
	}

	public static rx.functions.Action1 create(MessageAudioView audioView) {
		return new AudioErrorAction(audioView);
	}

	@Override public void call(Object throwable) {
		BaseConversationActivity.onAudioDownloadFailed(audioView, (Throwable) throwable);
	}
}
