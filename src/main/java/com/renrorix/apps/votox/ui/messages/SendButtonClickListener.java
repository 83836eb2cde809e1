package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards the record rationale's OK clicks, with the clicked view, to requestAudioPermissions.
 */
final class SendButtonClickListener implements View.OnClickListener {
    private final SendMessageActivity activity;

    private SendButtonClickListener(final SendMessageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final SendMessageActivity activity) {
        return new SendButtonClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.requestAudioPermissions(view);
    }
}
