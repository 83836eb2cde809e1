/*
 * Rx error callback for a message send from SendMessageIntentService. It keeps the notification
 * builder, manager and id, plus the question and retry flags captured at creation, and passes them
 * with the Throwable to the service's onSendError.
 */
package com.renrorix.apps.votox.ui.messages;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

final class SendMessageErrorAction implements rx.functions.Action1 {

    private final SendMessageIntentService service;
	private final NotificationCompat.Builder notificationBuilder;
	private final boolean isQuestion;
	private final boolean isRetry;
	private final NotificationManagerCompat notificationManager;
	private final int notificationId;

	private SendMessageErrorAction(SendMessageIntentService service, NotificationCompat.Builder notificationBuilder,
								   boolean isQuestion, boolean isRetry, NotificationManagerCompat notificationManager,
								   int notificationId) {
		this.service = service;
		this.notificationBuilder = notificationBuilder;
		this.isQuestion = isQuestion;
		this.isRetry = isRetry;
		this.notificationManager = notificationManager;
		this.notificationId = notificationId;
	}

	public static rx.functions.Action1 create(SendMessageIntentService service, NotificationCompat.Builder notificationBuilder,
							 boolean isQuestion, boolean isRetry, NotificationManagerCompat notificationManager,
                             int notificationId) {
		return new SendMessageErrorAction(service, notificationBuilder, isQuestion, isRetry, notificationManager,
                notificationId);
	}

	/**
	 * The emitted object is cast to Throwable as the last argument; any other type throws
	 * ClassCastException, and onSendError is not called.
	 */
	@Override public void call(Object throwable) {
		service.onSendError(notificationBuilder, isQuestion, isRetry, notificationManager, notificationId,
                (Throwable) throwable);
	}
}
