package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced fab clicks to ReportActivity.onFabClick. The binder reference is stored but
 * not read here.
 */
class FabClickListener extends DebouncingOnClickListener {
    final ReportActivity$$ViewBinder binder;
    final ReportActivity activity;

    FabClickListener(ReportActivity$$ViewBinder binder, ReportActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFabClick();
    }
}
