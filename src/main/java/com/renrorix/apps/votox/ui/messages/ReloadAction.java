/*
 * Rx Action0 that, when invoked, calls the static BaseConversationActivity.unsubscribe with the
 * timestamp captured at creation.
 */
package com.renrorix.apps.votox.ui.messages;

final class ReloadAction implements rx.functions.Action0 {

	private final long timestamp;

	private ReloadAction(long timestamp) {
		this.timestamp = timestamp;
	}

	public static rx.functions.Action0 create(long timestamp) {
		return new ReloadAction(timestamp);
	}

	@Override public void call() {
		BaseConversationActivity.unsubscribe(timestamp);
	}
}
