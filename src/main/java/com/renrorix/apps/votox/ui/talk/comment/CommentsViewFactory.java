/*
 * ViewSwitcher factory. Each time the switcher asks for a child view, it gets a new one from the
 * activity's createAvatarView.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;
import android.widget.ViewSwitcher;

final class CommentsViewFactory implements ViewSwitcher.ViewFactory {

    private final CommentsActivity activity;

    private CommentsViewFactory(CommentsActivity activity) {
        this.activity = activity;
    }

    public static ViewSwitcher.ViewFactory create(CommentsActivity activity) {
        return new CommentsViewFactory(activity);
    }

    @Override
    public View makeView() {
        return activity.createAvatarView();
    }
}
