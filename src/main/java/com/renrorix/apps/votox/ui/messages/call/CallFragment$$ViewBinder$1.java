package com.renrorix.apps.votox.ui.messages.call;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that passes each debounced click on its view to the fragment's onMicSwitchClick,
 * keeping the binder and fragment it was built with.
 */
class CallFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final CallFragment$$ViewBinder binder;
  final CallFragment target;

  CallFragment$$ViewBinder$1(CallFragment$$ViewBinder binder, CallFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onMicSwitchClick(view);
  }
}
