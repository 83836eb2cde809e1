/*
 * Rx callback that passes each AudioResponse, together with the File captured at creation, to the
 * activity's moveAudioToCache.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.AudioResponse;

import java.io.File;

final class AudioResultAction implements rx.functions.Action1 {

	private final BaseConversationActivity activity;
	private final File file;

	private AudioResultAction(BaseConversationActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	public static rx.functions.Action1 create(BaseConversationActivity activity, File file) {
		return new AudioResultAction(activity, file);
	}

	/**
	 * The Object is cast to AudioResponse, so any other emission type throws ClassCastException.
	 */
	@Override public void call(Object response) {
		activity.moveAudioToCache(file, (AudioResponse) response);
	}
}
