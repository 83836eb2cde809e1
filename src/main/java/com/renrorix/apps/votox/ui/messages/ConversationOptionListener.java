/*
 * Dialog click listener that passes the dialog and the clicked which value to the activity's
 * onDeleteConfirmed, so the activity decides what each button means.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

final class ConversationOptionListener implements DialogInterface.OnClickListener {

	private final ConversationActivity activity;

	private ConversationOptionListener(ConversationActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(ConversationActivity activity) {
		return new ConversationOptionListener(activity);
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		activity.onDeleteConfirmed(dialog, which);
	}
}
