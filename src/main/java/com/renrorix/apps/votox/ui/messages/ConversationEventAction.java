/*
 * Rx callback that forwards whatever object it receives, uncast, to the activity's
 * onMaxDurationReached; the parameter is named error, but no type is enforced.
 */
package com.renrorix.apps.votox.ui.messages;

final class ConversationEventAction implements rx.functions.Action1 {

	private final ConversationActivity activity;

	private ConversationEventAction(ConversationActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(ConversationActivity activity) {
		return new ConversationEventAction(activity);
	}

	@Override public void call(Object error) {
		activity.onMaxDurationReached(error);
	}
}
