package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base drops taps that follow in quick succession, so the composer is not opened
 * twice.
 */
class FabClickListener extends DebouncingOnClickListener {
  private final TalkFragment$$ViewBinder binder;
  private final TalkFragment fragment;

  FabClickListener(TalkFragment$$ViewBinder binder, TalkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onFabClick();
  }
}
