/*
 * Click listener for the address label: once its ButterKnife base class's debounce check passes,
 * each click goes to the header's onAddressClick.
 */
package com.renrorix.apps.votox.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerHeaderView$$ViewBinder$3 extends DebouncingOnClickListener {
  final DrawerHeaderView$$ViewBinder binder;

  final DrawerHeaderView target;

  DrawerHeaderView$$ViewBinder$3(DrawerHeaderView$$ViewBinder binder, DrawerHeaderView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onAddressClick(view);
  }
}
