package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

/**
 * Hands the captured httpClient and each Response to activity.onBirthdayUpdated. A value that is
 * not a retrofit Response fails the cast.
 */
final class ProfileLoadResponseConsumer implements rx.c.b_2 {

  private final MyProfileActivity activity;
  private final org.a.a.h httpClient;

  private ProfileLoadResponseConsumer(MyProfileActivity activity, org.a.a.h httpClient) {
    this.activity = activity;
    this.httpClient = httpClient;
  }

  public static rx.c.b_2 create(MyProfileActivity activity, org.a.a.h httpClient) {
    return new ProfileLoadResponseConsumer(activity, httpClient);
  }

  @Override public void call(Object o) {
    activity.onBirthdayUpdated(httpClient, (Response) o);
  }
}
