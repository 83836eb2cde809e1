/*
 * Handles a failed message send: it logs the error, derives an HTTP status and marks the message
 * failed inside a Realm transaction. On a 404 it also flags the conversation and starts the
 * cleanup service. handleSendError drives the flow, and markMessageFailed is reached through
 * SendErrorTransaction, so its Realm writes happen inside that transaction.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.Intent;

import com.renrorix.apps.votox.data.model.realm.persist.Conversation;
import com.renrorix.apps.votox.data.model.realm.persist.Message;
import com.renrorix.apps.votox.util.RealmUtils;
import com.renrorix.apps.votox.event.AttachmentAddedEvent;

import retrofit.RetrofitError;
import timber.log.Timber;

class SendErrorHandler implements rx.functions.Action1 {

	final BaseConversationActivity activity;

	private final String messageId;

	@Override
	public void call(Object throwable) {
		handleSendError((Throwable) throwable);
	}

	public SendErrorHandler(BaseConversationActivity activity, String messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	public void handleSendError(Throwable throwable) {
		Timber.e(throwable, "Failed to send a message id=%s", messageId);

		// The status defaults to 400 when it cannot be read; for example, a RetrofitError with no
		// response throws inside the try, and code stays 400.
		int code = 400;
		if (throwable instanceof RetrofitError) {
			try {
				RetrofitError retrofitError = (RetrofitError) throwable;
				code = retrofitError.getResponse().getStatus();
			} catch (Exception ignored) {
			}
		}

		// Both the message and, for a 404, the conversation are updated in this one transaction.
		RealmUtils.executeTransaction(SendErrorTransaction.create(this, code));
		if (code == 404) {
			Intent intent = new Intent(activity, CleanupConversationIntentService.class);
			intent.putExtra("votox.conv.id", activity.conversationId);
			activity.startService(intent);
			de.greenrobot.event.EventBus.getDefault().post(new AttachmentAddedEvent());
		}
	}

	final void markMessageFailed(int code, io.realm.Realm realm) {
		Message message = realm.where(Message.class).equalTo("id", messageId).findFirst();
		if (message != null) {
			Message.error(message);
		}

		if (code == 404) {
			Conversation conversation = realm.where(Conversation.class).equalTo("id", activity.conversationId).findFirst();
			if (conversation != null) {
				// Status -1 is written to the conversation only when the send failed with 404.
				conversation.setStatus(-1);
			}
		}
	}
}
