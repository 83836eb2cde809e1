/*
 * Handler callback that sends each Message to the static TalkComposeView.deleteFileFromMessage. It
 * keeps no state, so one instance is shared.
 */
package com.renrorix.apps.votox.ui.talk;

import android.os.Handler;
import android.os.Message;

final class ViewMessageCallback implements Handler.Callback {
    private static final ViewMessageCallback INSTANCE = new ViewMessageCallback();

    private ViewMessageCallback() {
    }

    public static Handler.Callback getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning true tells the Handler that the message was handled, so its own handleMessage
        // is skipped.
        return TalkComposeView.deleteFileFromMessage(message);
    }
}
