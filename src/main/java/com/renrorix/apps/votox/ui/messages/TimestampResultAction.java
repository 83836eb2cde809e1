/*
 * Rx callback that delivers each TimestampResponse to the activity's onTimestampResponse along
 * with the conversation id captured at creation.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;

final class TimestampResultAction implements rx.functions.Action1 {

    private final BaseConversationActivity activity;
    private final String conversationId;

    private TimestampResultAction(BaseConversationActivity activity, String conversationId) {
        this.activity = activity;
        this.conversationId = conversationId;
    }

    public static rx.functions.Action1 create(BaseConversationActivity activity, String conversationId) {
        return new TimestampResultAction(activity, conversationId);
    }

    /**
     * The response is cast to TimestampResponse, and the id passed on is the captured one, not one
     * read from the response.
     */
    @Override public void call(Object response) {
        activity.onTimestampResponse(conversationId, (TimestampResponse) response);
    }
}
