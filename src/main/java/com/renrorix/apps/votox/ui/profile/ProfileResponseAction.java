/*
 * Rx callback that pairs a server reply with the image Uri captured at creation. Each value is
 * cast to ProfileResponse and passed with that Uri to onProfilePictureUploaded, so the handler
 * knows which picture the response belongs to.
 */
package com.renrorix.apps.votox.ui.profile;

import android.net.Uri;

import com.renrorix.apps.votox.data.model.json.response.ProfileResponse;

import rx.functions.Action1;

final class ProfileResponseAction implements Action1 {
    private final MyProfileActivity activity;
    private final Uri uri;

    private ProfileResponseAction(MyProfileActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public static Action1 create(MyProfileActivity activity, Uri uri) {
        return new ProfileResponseAction(activity, uri);
    }

    @Override
    public void call(Object response) {
        activity.onProfilePictureUploaded(uri, (ProfileResponse) response);
    }
}
