/*
 * Action1 that passes the LocalDate captured at creation as httpClient, together with each value
 * cast to a retrofit Response, to activity.onBirthdayUpdated. A value that is not a Response
 * throws ClassCastException before the activity is called.
 */
package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

final class ProfileLoadResponseConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final org.threeten.bp.LocalDate httpClient;

  private ProfileLoadResponseConsumer(MyProfileActivity activity, org.threeten.bp.LocalDate httpClient) {
    this.activity = activity;
    this.httpClient = httpClient;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, org.threeten.bp.LocalDate httpClient) {
    return new ProfileLoadResponseConsumer(activity, httpClient);
  }

  @Override public void call(Object o) {
    activity.onBirthdayUpdated(httpClient, (Response) o);
  }
}
