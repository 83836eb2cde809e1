package com.renrorix.apps.votox.ui.messages;

final class SendErrorTransaction implements io.realm.y {

	private final SendErrorHandler handler;
	private final int statusCode;

	private SendErrorTransaction(SendErrorHandler handler, int statusCode) {
		this.handler = handler;
		this.statusCode = statusCode;
	}

	public static io.realm.y create(SendErrorHandler handler, int statusCode) {
		return new SendErrorTransaction(handler, statusCode);
	}

	/**
	 * Passes the status captured at creation, so the 404 branch here matches the one
	 * handleSendError takes.
	 */
	@Override public void a(io.realm.x realm) {
		handler.markMessageFailed(statusCode, realm);
	}
}
