package com.renrorix.apps.votox.ui.messages;

final class ReloadAction implements rx.c.a_2 {

	private final long timestamp;

	private ReloadAction(long timestamp) {
		this.timestamp = timestamp;
	}

	public static rx.c.a_2 create(long timestamp) {
		return new ReloadAction(timestamp);
	}

	/**
	 * Only calls the static unsubscribe with the captured timestamp.
	 */
	@Override public void a() {
		BaseConversationActivity.unsubscribe(timestamp);
	}
}
