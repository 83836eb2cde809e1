package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

/**
 * Passes the captured userId string with each Response to activity.onCountryUpdated. Values that
 * are not a Response fail the cast.
 */
final class ProfileUserResponseConsumer implements rx.c.b_2 {

  private final MyProfileActivity activity;
  private final String userId;

  private ProfileUserResponseConsumer(MyProfileActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }

  public static rx.c.b_2 create(MyProfileActivity activity, String userId) {
    return new ProfileUserResponseConsumer(activity, userId);
  }

  @Override public void call(Object o) {
    activity.onCountryUpdated(userId, (Response) o);
  }
}
