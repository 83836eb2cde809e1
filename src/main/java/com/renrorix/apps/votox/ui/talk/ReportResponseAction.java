/*
 * Rx callback that carries a text and a ReportForm fixed at creation. When a value arrives, it is
 * cast to a Retrofit Response and passed with both to onReportSent on the captured ReportActivity;
 * a value of another type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.request.form.ReportForm;

import retrofit.client.Response;

final class ReportResponseAction implements rx.functions.Action1 {
    private final ReportActivity activity;

    private final String text;

    private final ReportForm form;

    private ReportResponseAction(ReportActivity activity, String text, ReportForm form) {
        this.activity = activity;
        this.text = text;
        this.form = form;
    }

    public static rx.functions.Action1 create(ReportActivity activity, String text, ReportForm form) {
        return new ReportResponseAction(activity, text, form);
    }

    public void call(Object object) {
        activity.onReportSent(text, form, (Response) object);
    }
}
