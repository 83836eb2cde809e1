/*
 * Click listener for the guest button: once the base class has debounced rapid repeat clicks, each
 * click calls WelcomeActivity.onGuestButtonClick.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final WelcomeActivity$$ViewBinder binder;
  final WelcomeActivity target;

  WelcomeActivity$$ViewBinder$2(WelcomeActivity$$ViewBinder binder, WelcomeActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onGuestButtonClick();
  }
}
