/*
 * Report reasons with one-letter codes. Gson's SerializedName makes each constant serialize as its
 * code, and reason() returns the same code. Codes are case-sensitive: SPAM is "s" and
 * SEXUAL_CONTENT is "S".
 */
package com.renrorix.apps.votox.data.model.reasons;

import com.google.gson.annotations.SerializedName;

public enum ReportReason {

    @SerializedName("s")
    SPAM("s"),
    @SerializedName("S")
    SEXUAL_CONTENT("S"),
    @SerializedName("H")
    ABUSIVE_OR_HARMFUL("H"),
    @SerializedName("E")
    ETC("E");

    final String reason;

    ReportReason(String reason) {
        this.reason = reason;
    }

    public String reason() {
        return reason;
    }
}
