/*
 * Dialog click listener that forwards each click to the activity's onDeletedDialogDismissed,
 * passing the dialog and the which value that identifies the pressed button or item.
 */
package com.renrorix.apps.votox.ui.messages;

import android.content.DialogInterface;

final class ConversationDialogListener implements DialogInterface.OnClickListener {

	private final ConversationActivity activity;

	private ConversationDialogListener(ConversationActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(ConversationActivity activity) {
		return new ConversationDialogListener(activity);
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		activity.onDeletedDialogDismissed(dialog, which);
	}
}
