/*
 * Fixed distance choices, each bound to a string resource id that resId exposes. distance resolves
 * the label through the given Context.
 */
package com.renrorix.apps.votox.data.model.reasons;

import android.content.Context;

import com.renrorix.apps.votox.R;

public enum DistanceRange {

    TEN_KM(R.string.distance_10_km),
    TWENTY_FIVE_KM(R.string.distance_25_km),
    FIFTY_KM(R.string.distance_50_km),
    HUNDRED_KM(R.string.distance_100_km),
    HUNDRED_FIFTY_KM(R.string.distance_150_km);

    private final int resId;

    DistanceRange(int resId) {
        this.resId = resId;
    }

    public int resId() { return resId; }

    /**
     * Resolves the text through Context.getString, so the label follows the Context's current
     * locale.
     */
    public String distance(Context context) {
        return context.getString(resId);
    }
}
