/*
 * Realm transaction that carries a SendErrorHandler and the derived status code, and inside the
 * transaction calls the handler's markMessageFailed with them and the realm.
 */
package com.renrorix.apps.votox.ui.messages;

final class SendErrorTransaction implements io.realm.Realm.Transaction {

	private final SendErrorHandler handler;
	private final int statusCode;

	private SendErrorTransaction(SendErrorHandler handler, int statusCode) {
		this.handler = handler;
		this.statusCode = statusCode;
	}

	public static io.realm.Realm.Transaction create(SendErrorHandler handler, int statusCode) {
		return new SendErrorTransaction(handler, statusCode);
	}

	@Override public void execute(io.realm.Realm realm) {
		handler.markMessageFailed(statusCode, realm);
	}
}
