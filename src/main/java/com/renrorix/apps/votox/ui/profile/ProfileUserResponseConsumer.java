package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

/**
 * Passes the captured userId string with each Response to activity.onColorUpdated. Values that
 * are not a Response fail the cast.
 */
final class ProfileUserResponseConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final String userId;

  private ProfileUserResponseConsumer(MyProfileActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, String userId) {
    return new ProfileUserResponseConsumer(activity, userId);
  }

  @Override public void call(Object o) {
    activity.onColorUpdated(userId, (Response) o);
  }
}
