/*
 * Click listener that calls the activity's onPermissionRetry with the clicked view, whatever view
 * it is attached to.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

final class CommentsToolbarClickListener implements View.OnClickListener {

    private final CommentsActivity activity;

    private CommentsToolbarClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CommentsActivity activity) {
        return new CommentsToolbarClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPermissionRetry(view);
    }
}
