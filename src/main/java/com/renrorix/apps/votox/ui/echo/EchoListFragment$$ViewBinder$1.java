/*
 * Click listener for the fragment's floating action button that forwards each click to onFabClick;
 * DebouncingOnClickListener drops clicks that come too soon after one it has just handled.
 */
package com.renrorix.apps.votox.ui.echo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EchoListFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final EchoListFragment$$ViewBinder binder;
  final EchoListFragment target;

  EchoListFragment$$ViewBinder$1(EchoListFragment$$ViewBinder binder, EchoListFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onFabClick();
  }
}
