package com.renrorix.apps.votox.data.model.reasons;

/**
 * The codes are case-sensitive. SPAM "s" and SEXUAL_CONTENT "S" differ only by case.
 */
public enum ReportReason {

    SPAM("s"),
    SEXUAL_CONTENT("S"),
    ABUSIVE_OR_HARMFUL("H"),
    ETC("E");

    final String reason;

    ReportReason(String reason) {
        this.reason = reason;
    }

    public String reason() {
        return reason;
    }
}
