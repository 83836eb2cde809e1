/*
 * Timestamped response carrying a list of EchoMessage entries. Each entry pairs a stored User with
 * a BaseMessage held in its audio field.
 */
package com.renrorix.apps.votox.data.model.json.conversation;

import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;
import com.renrorix.apps.votox.data.model.realm.persist.User;

import java.util.List;

public class EchoResponse extends TimestampResponse {

    public List<EchoMessage> messages;

    @Override
    public String toString() {
        return "EchoResponse{" +
                "messages=" + messages +
                '}';
    }

    public static class EchoMessage {
        /**
         * Evaluates to 1000 because LEAVE is -1. This code is separate from every BaseMessage type
         * constant.
         */
        public static final int TYPE = BaseMessage.LEAVE * -1000;

        public User user;
        public BaseMessage audio;

        @Override
        public String toString() {
            return "EchoMessage{" +
                    "user=" + user +
                    ", audio=" + audio +
                    '}';
        }
    }
}
