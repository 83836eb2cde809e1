/*
 * Click listener for the sign-in button: once the base class has debounced rapid repeat clicks,
 * each click calls WelcomeActivity.onDoneButtonClick.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final WelcomeActivity$$ViewBinder binder;
  final WelcomeActivity target;

  WelcomeActivity$$ViewBinder$4(WelcomeActivity$$ViewBinder binder, WelcomeActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onDoneButtonClick();
  }
}
