/*
 * Adapts an RxJava Action1 so an attachment response, which arrives as an untyped Object, reaches
 * the activity together with the message id captured at creation.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.AttachmentResponse;

final class AttachmentResultAction implements rx.functions.Action1 {

	private final BaseConversationActivity activity;
	private final String messageId;

	private AttachmentResultAction(BaseConversationActivity activity, String messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	public static rx.functions.Action1 create(BaseConversationActivity activity, String messageId) {
		return new AttachmentResultAction(activity, messageId);
	}

	/**
	 * The cast throws ClassCastException if the stream emits anything other than an
	 * AttachmentResponse.
	 */
	@Override public void call(Object response) {
		activity.onAttachmentResponse(messageId, (AttachmentResponse) response);
	}
}
