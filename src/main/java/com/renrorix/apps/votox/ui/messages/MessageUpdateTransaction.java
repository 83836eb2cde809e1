package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.model.realm.persist.Message;

final class MessageUpdateTransaction implements io.realm.y {

	private final BaseConversationActivity activity;
	private final Message message;
	private final String content;

	private MessageUpdateTransaction(BaseConversationActivity activity, Message message, String content) {
		this.activity = activity;
		this.message = message;
		this.content = content;
	}

	public static io.realm.y create(BaseConversationActivity activity, Message message, String content) {
		return new MessageUpdateTransaction(activity, message, content);
	}

	/**
	 * Unlike the other update classes, this holds the activity and calls its instance method
	 * storeMessage with the captured message and content.
	 */
	@Override
	public void a(io.realm.x realm) {
		activity.storeMessage(message, content, realm);
	}
}
