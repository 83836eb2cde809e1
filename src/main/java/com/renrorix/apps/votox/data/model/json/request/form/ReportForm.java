/*
 * Carries a report: its reason type plus language, message and content strings, all public and set
 * together by the one constructor.
 */
package com.renrorix.apps.votox.data.model.json.request.form;

import com.renrorix.apps.votox.data.model.reasons.ReportReason;

public class ReportForm {

    public ReportReason type;
    public String language, message, content;

    public ReportForm(ReportReason type, String language, String message, String content) {
        this.type = type;
        this.language = language;
        this.message = message;
        this.content = content;
    }
}
