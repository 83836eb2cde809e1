/*
 * Binds the report screen's six views from a source into a ReportActivity's fields by resource id,
 * attaches the fab's click handler, and clears those fields again on unbind.
 */
package com.renrorix.apps.votox.ui.talk;

import android.view.View;

import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field description if the id is absent, so a
        // layout change that drops one of these ids breaks binding at once.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.report_radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.report_radio_group, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.report_question, "field 'reportQuestionText'");
        target.reportQuestionText = finder.castView(view, R.id.report_question, "field 'reportQuestionText'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider field is a plain View, so it is assigned without a cast.
        target.divider = view;
        view = finder.findRequiredView(source, R.id.report_reason_input, "field 'reportReasonInput'");
        target.reportReasonInput = finder.castView(view, R.id.report_reason_input, "field 'reportReasonInput'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        // Clicks on the fab are debounced by FabClickListener and then forwarded to the activity's
        // onFabClick.
        view.setOnClickListener(new FabClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the fab keeps its click listener.
        target.toolbar = null;
        target.radioGroup = null;
        target.reportQuestionText = null;
        target.divider = null;
        target.reportReasonInput = null;
        target.fab = null;
    }
}
