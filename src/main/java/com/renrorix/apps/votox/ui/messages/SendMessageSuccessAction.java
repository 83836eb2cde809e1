/*
 * Rx success callback for a message send. It captures the question and retry flags, the NewMessage
 * with its type, text and extra, and the notification builder, manager and id. On each emitted
 * ConversationResponse it passes all of them to the service's handleSendResponse. It pairs with
 * SendMessageErrorAction, which carries the notification values for the failure path.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.renrorix.apps.votox.data.model.json.response.ConversationResponse;
import com.renrorix.apps.votox.data.model.parcelable.NewMessage;

final class SendMessageSuccessAction implements rx.functions.Action1 {

    private final SendMessageIntentService service;
	private final boolean isQuestion;
	private final boolean isRetry;
	/**
	 * newMessage is kept alongside messageType, text and extra; all four are passed on separately
	 * and are not checked against each other.
	 */
	private final NewMessage newMessage;
	private final int messageType;
	private final String text;
	private final String extra;
	private final NotificationCompat.Builder notificationBuilder;
	private final NotificationManagerCompat notificationManager;
	private final int notificationId;

	private SendMessageSuccessAction(SendMessageIntentService service, boolean isQuestion, boolean isRetry,
									 NewMessage newMessage, int messageType, String text, String extra,
									 NotificationCompat.Builder notificationBuilder,
									 NotificationManagerCompat notificationManager, int notificationId) {
		this.service = service;
		this.isQuestion = isQuestion;
		this.isRetry = isRetry;
		this.newMessage = newMessage;
		this.messageType = messageType;
		this.text = text;
		this.extra = extra;
		this.notificationBuilder = notificationBuilder;
		this.notificationManager = notificationManager;
		this.notificationId = notificationId;
	}

	public static rx.functions.Action1 create(SendMessageIntentService service, boolean isQuestion, boolean isRetry,
							 NewMessage newMessage, int messageType, String text, String extra,
							 NotificationCompat.Builder notificationBuilder,
							 NotificationManagerCompat notificationManager, int notificationId) {
		return new SendMessageSuccessAction(service, isQuestion, isRetry, newMessage, messageType, text, extra,
				notificationBuilder, notificationManager, notificationId);
	}

	/**
	 * An emission that is not a ConversationResponse fails the cast before handleSendResponse is
	 * called.
	 */
	@Override public void call(Object response) {
		service.handleSendResponse(isQuestion, isRetry, newMessage, messageType, text, extra, notificationBuilder,
				notificationManager, notificationId, (ConversationResponse) response);
	}
}
