/*
 * Realm transaction that applies a TimestampResponse through the static updateTimestamp, using the
 * id and response captured by create and the realm of the running transaction.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;

final class TimestampUpdateTransaction implements io.realm.Realm.Transaction {

	private final String messageId;
	private final TimestampResponse response;

	private TimestampUpdateTransaction(String messageId, TimestampResponse response) {
		this.messageId = messageId;
		this.response = response;
	}

	public static io.realm.Realm.Transaction create(String messageId, TimestampResponse response) {
		return new TimestampUpdateTransaction(messageId, response);
	}

	@Override public void execute(io.realm.Realm realm) {
		BaseConversationActivity.updateTimestamp(messageId, response, realm);
	}
}
