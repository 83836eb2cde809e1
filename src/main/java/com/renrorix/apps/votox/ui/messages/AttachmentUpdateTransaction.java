/*
 * Wraps a message id and an attachment response as a Realm transaction, so the static
 * updateAttachment runs inside the write transaction Realm opens around execute.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.AttachmentResponse;

final class AttachmentUpdateTransaction implements io.realm.Realm.Transaction {

	private final String messageId;
	private final AttachmentResponse response;

	private AttachmentUpdateTransaction(String messageId, AttachmentResponse response) {
		this.messageId = messageId;
		this.response = response;
	}

	public static io.realm.Realm.Transaction create(String messageId, AttachmentResponse response) {
		return new AttachmentUpdateTransaction(messageId, response);
	}

	/**
	 * Runs with the realm that Realm passes in, which already has the write transaction open.
	 */
	@Override public void execute(io.realm.Realm realm) {
		BaseConversationActivity.updateAttachment(messageId, response, realm);
	}
}
