/*
 * Forwards every click on the view it is attached to into the profile activity's
 * location-permission request, passing along the clicked view.
 */
package com.renrorix.apps.votox.ui.profile;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    private final MyProfileActivity activity;

    private ProfileClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyProfileActivity activity) {
        return new ProfileClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.requestLocationPermission(view);
    }
}
