/*
 * View click listener used as the low-points snackbar action; it calls showHelp on the
 * SendMessageClickListener it was created with, which opens the in-app shop.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class ShowHelpClickListener implements View.OnClickListener {

    private final SendMessageClickListener sendMessageListener;

    private ShowHelpClickListener(SendMessageClickListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    public static View.OnClickListener create(SendMessageClickListener sendMessageListener) {
        return new ShowHelpClickListener(sendMessageListener);
    }

    @Override public void onClick(View view) {
        sendMessageListener.showHelp(view);
    }
}
