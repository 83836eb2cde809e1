/*
 * Click listener for the language label: once its ButterKnife base class's debounce check passes,
 * each click goes to the header's onLanguageClick.
 */
package com.renrorix.apps.votox.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerHeaderView$$ViewBinder$2 extends DebouncingOnClickListener {
  final DrawerHeaderView$$ViewBinder binder;

  final DrawerHeaderView target;

  DrawerHeaderView$$ViewBinder$2(DrawerHeaderView$$ViewBinder binder, DrawerHeaderView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onLanguageClick(view);
  }
}
