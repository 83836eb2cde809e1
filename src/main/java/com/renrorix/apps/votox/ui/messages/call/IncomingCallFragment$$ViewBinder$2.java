package com.renrorix.apps.votox.ui.messages.call;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that passes each debounced click on its view to the fragment's onCallRejectClick,
 * keeping the binder and fragment it was built with.
 */
class IncomingCallFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final IncomingCallFragment$$ViewBinder binder;
  final IncomingCallFragment target;

  IncomingCallFragment$$ViewBinder$2(IncomingCallFragment$$ViewBinder binder, IncomingCallFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onCallRejectClick();
  }
}
