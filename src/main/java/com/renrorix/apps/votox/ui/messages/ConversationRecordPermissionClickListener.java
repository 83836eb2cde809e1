/*
 * View click listener that hands the clicked view to the activity's retryRecordPermission, so the
 * activity handles the retry with that view in hand.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

final class ConversationRecordPermissionClickListener implements View.OnClickListener {

	private final ConversationActivity activity;

	private ConversationRecordPermissionClickListener(ConversationActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(ConversationActivity activity) {
		return new ConversationRecordPermissionClickListener(activity);
	}

	@Override public void onClick(View v) {
		activity.retryRecordPermission(v);
	}
}
