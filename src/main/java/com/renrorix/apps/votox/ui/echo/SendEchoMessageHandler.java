/*
 * Handler callback shared as one static instance. Each message is passed to
 * SendEchoActivity.handleDeleteMessage, and the boolean it returns tells the Handler whether the
 * message was handled, in which case the Handler skips its own handleMessage.
 */
package com.renrorix.apps.votox.ui.echo;

import android.os.Handler;
import android.os.Message;

final class SendEchoMessageHandler implements Handler.Callback {

    private static final SendEchoMessageHandler instance = new SendEchoMessageHandler();

    private SendEchoMessageHandler() {
    }

    public static Handler.Callback getInstance() {
        return instance;
    }

    @Override
    public boolean handleMessage(Message message) {
        return SendEchoActivity.handleDeleteMessage(message);
    }
}
