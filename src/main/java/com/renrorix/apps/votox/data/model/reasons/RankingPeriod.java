/*
 * Ranking periods, each tied to a string resource id. ranking resolves that id to text through a
 * Context.
 */
package com.renrorix.apps.votox.data.model.reasons;

import android.content.Context;

import com.renrorix.apps.votox.R;

public enum RankingPeriod {

    DAILY(R.string.ranking_daily),
    WEEKLY(R.string.ranking_weekly),
    MONTHLY(R.string.ranking_monthly);

    private final int resId;

    RankingPeriod(int resId) {
        this.resId = resId;
    }

    public int resId() { return resId; }

    public String ranking(Context context) {
        return context.getString(resId);
    }
}
