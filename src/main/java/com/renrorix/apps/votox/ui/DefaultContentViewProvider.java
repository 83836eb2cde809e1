/*
 * Finds the activity's android.R.id.content view with ButterKnife.findById, which returns it typed
 * as the ViewGroup this method declares.
 */
package com.renrorix.apps.votox.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

final class DefaultContentViewProvider implements ContentViewProvider {

    @Override
    public ViewGroup findContentView(Activity activity) {
        return ButterKnife.findById(activity, android.R.id.content);
    }

}
