/*
 * Gender choices, each tied to a string resource. SessionUser's gender field uses this type.
 * gender resolves the label through a Context, so ALL renders as its own label.
 */
package com.renrorix.apps.votox.data.model.reasons;

import android.content.Context;

import com.renrorix.apps.votox.R;

public enum GenderFilter {

    ALL(R.string.sub_title_all),
    MALE(R.string.sub_title_male),
    FEMALE(R.string.sub_title_female);

    private final int resId;

    GenderFilter(int resId) {
        this.resId = resId;
    }

    public int resId() { return resId; }

    public String gender(Context context) {
        return context.getString(resId);
    }
}
