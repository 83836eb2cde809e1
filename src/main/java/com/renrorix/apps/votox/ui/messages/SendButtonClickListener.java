package com.renrorix.apps.votox.ui.messages;

import android.view.View;

/**
 * Forwards send-button clicks, with the clicked view, to access$6800 on the activity.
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
        SendMessageActivity.access$6800(activity, view);
    }
}
