package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

/**
 * Forwards each retrofit Response to activity.onBirthdayDeleted. Other value types fail the
 * cast.
 */
final class ProfileBirthdayDeleteConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileBirthdayDeleteConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileBirthdayDeleteConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onBirthdayDeleted((Response) o);
  }
}
