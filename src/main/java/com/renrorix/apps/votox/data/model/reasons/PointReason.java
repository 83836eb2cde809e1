/*
 * Point reasons, each carrying a one-letter code that reason() returns. Codes are case-sensitive,
 * so SIGNUP_VOTALK's "s" and REFERRAL's "R" are different codes.
 */
package com.renrorix.apps.votox.data.model.reasons;

public enum PointReason {

    DAILY_VOTALK("d"),
    SIGNUP_VOTALK("s"),
    PURCHASE("p"),
    EVENT("e"),
    FACEBOOK("f"),
    REVIEW("r"),
    REFERRAL("R");

    final String reason;

    PointReason(String reason) {
        this.reason = reason;
    }

    public String reason() {
        return reason;
    }
}
