/*
 * Rx callback that pairs a ReportForm fixed at creation with each emitted value. call casts the
 * value to String and passes the form and the string to sendWithContent on the captured
 * ReportActivity.
 */
package com.renrorix.apps.votox.ui.talk;

final class ReportFormAction implements rx.functions.Action1 {
    private final com.renrorix.apps.votox.ui.talk.ReportActivity activity;

    private final com.renrorix.apps.votox.data.model.json.request.form.ReportForm form;

    private ReportFormAction(com.renrorix.apps.votox.ui.talk.ReportActivity activity, com.renrorix.apps.votox.data.model.json.request.form.ReportForm form) {
        this.activity = activity;
        this.form = form;
    }

    public static rx.functions.Action1 create(com.renrorix.apps.votox.ui.talk.ReportActivity activity, com.renrorix.apps.votox.data.model.json.request.form.ReportForm form) {
        return new ReportFormAction(activity, form);
    }

    /**
     * The same form instance is passed on every call, so several emissions are all sent with one
     * shared form.
     */
    public void call(Object object) {
        activity.sendWithContent(form, (String) object);
    }
}
