/*
 * Returns the current values of the static ActivityCallbacks.defaultCallbacks and
 * ContentViewProvider.defaultProvider fields rather than creating new objects.
 */
package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.ui.ActivityCallbacks;
import com.renrorix.apps.votox.ui.ContentViewProvider;

public final class UiModule {

    ActivityCallbacks provideActivityCallbacks() {
        return ActivityCallbacks.defaultCallbacks;
    }

    ContentViewProvider provideContentViewProvider() {
        return ContentViewProvider.defaultProvider;
    }
}
