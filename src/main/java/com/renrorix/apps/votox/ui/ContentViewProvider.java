/*
 * Looks up an activity's content ViewGroup; defaultProvider delegates to
 * DefaultContentViewProvider.
 */
package com.renrorix.apps.votox.ui;

import android.app.Activity;
import android.view.ViewGroup;

public interface ContentViewProvider {

    ContentViewProvider defaultProvider = new DefaultContentViewProvider();

    ViewGroup findContentView(Activity activity);

}
