/*
 * Realm transaction that stores a message with new content by calling the activity's storeMessage,
 * passing the captured message and content and the realm of the running transaction.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

final class MessageUpdateTransaction implements io.realm.Realm.Transaction {

	private final BaseConversationActivity activity;
	private final Message message;
	private final String content;

	private MessageUpdateTransaction(BaseConversationActivity activity, Message message, String content) {
		this.activity = activity;
		this.message = message;
		this.content = content;
	}

	public static io.realm.Realm.Transaction create(BaseConversationActivity activity, Message message, String content) {
		return new MessageUpdateTransaction(activity, message, content);
	}

	/**
	 * Realm calls this inside its write transaction, so storeMessage can modify objects through
	 * the realm it receives.
	 */
	@Override
	public void execute(io.realm.Realm realm) {
		activity.storeMessage(message, content, realm);
	}
}
