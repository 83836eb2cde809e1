/*
 * Runnable that calls the activity's refreshConversation when run, so the refresh can be posted or
 * scheduled wherever a Runnable is accepted.
 */
package com.renrorix.apps.votox.ui.messages;

final class ConversationRefreshRunnable implements Runnable {

	private final ConversationActivity activity;

	private ConversationRefreshRunnable(ConversationActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(ConversationActivity activity) {
		return new ConversationRefreshRunnable(activity);
	}

	@Override public void run() {
		activity.refreshConversation();
	}
}
