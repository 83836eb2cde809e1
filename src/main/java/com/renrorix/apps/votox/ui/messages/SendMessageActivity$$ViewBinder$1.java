/*
 * Click listener that forwards a debounced click on the location button to the activity's
 * onLocationClick; the view binder creates it and attaches it during bind.
 */
package com.renrorix.apps.votox.ui.messages;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendMessageActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final SendMessageActivity$$ViewBinder binder;
    final SendMessageActivity target;

    SendMessageActivity$$ViewBinder$1(SendMessageActivity$$ViewBinder binder, SendMessageActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onLocationClick();
    }
}
