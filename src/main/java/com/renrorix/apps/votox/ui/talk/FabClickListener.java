package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced fab clicks to ReportActivity.onFabClick or TalkFragment.onFabClick. The
 * binder reference is stored but not read here. The debouncing base drops taps that follow in
 * quick succession, so the composer is not opened twice.
 */
class FabClickListener extends DebouncingOnClickListener {
    final ReportActivity$$ViewBinder binder;
    final ReportActivity activity;
    private final TalkFragment$$ViewBinder talkBinder;
    private final TalkFragment fragment;

    FabClickListener(ReportActivity$$ViewBinder binder, ReportActivity activity) {
        this.binder = binder;
        this.activity = activity;
        this.talkBinder = null;
        this.fragment = null;
    }

    FabClickListener(TalkFragment$$ViewBinder binder, TalkFragment fragment) {
        this.binder = null;
        this.activity = null;
        this.talkBinder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (fragment != null) {
            fragment.onFabClick();
        } else {
            activity.onFabClick();
        }
    }
}
