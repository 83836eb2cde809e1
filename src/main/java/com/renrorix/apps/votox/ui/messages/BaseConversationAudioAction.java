package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.AudioResponse;

import rx.functions.Action1;

/**
 * Rx callback that hands the upload's response to onAudioResponse with the message id captured as
 * path. Any value that is not an AudioResponse throws ClassCastException.
 */
final class BaseConversationAudioAction implements Action1 {
    private final BaseConversationActivity activity;
    private final String path;

    private BaseConversationAudioAction(final BaseConversationActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    public static Action1 create(final BaseConversationActivity activity, final String path) {
        return new BaseConversationAudioAction(activity, path);
    }

    @Override
    public void call(final Object o) {
        activity.onAudioResponse(path, (AudioResponse) o);
    }
}
