/*
 * Turns a click on any view it is attached to into a call to the adapter's removeHeader, passing
 * the clicked view along unchanged.
 */
package com.renrorix.apps.votox.ui.talk.comment;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {

    private final CommentAdapter adapter;

    private AdapterClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(CommentAdapter adapter) {
        return new AdapterClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.removeHeader(v);
    }
}
