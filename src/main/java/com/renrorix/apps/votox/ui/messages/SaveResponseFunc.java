/*
 * Rx mapping function that writes each Retrofit Response into the captured File through
 * writeResponseToFile and emits whatever that method returns.
 */
package com.renrorix.apps.votox.ui.messages;

import java.io.File;

import retrofit.client.Response;

final class SaveResponseFunc implements rx.functions.Func1 {

	private final File file;

	private SaveResponseFunc(File file) {
		this.file = file;
	}

	public static rx.functions.Func1 create(File file) {
		return new SaveResponseFunc(file);
	}

	@Override public Object call(Object response) {
		return BaseConversationActivity.writeResponseToFile(file, (Response) response);
	}
}
