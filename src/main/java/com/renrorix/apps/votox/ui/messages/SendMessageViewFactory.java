/*
 * Supplies the child views for a ViewSwitcher. ViewSwitcher calls makeView whenever it needs a
 * child, and each call returns the view the activity builds in createAvatarView.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;
import android.widget.ViewSwitcher;

final class SendMessageViewFactory implements ViewSwitcher.ViewFactory {
    private final SendMessageActivity activity;

    private SendMessageViewFactory(final SendMessageActivity act) {
        this.activity = act;
    }

    public static ViewSwitcher.ViewFactory create(final SendMessageActivity act) {
        return new SendMessageViewFactory(act);
    }

    @Override
    public View makeView() {
        return activity.createAvatarView();
    }
}
