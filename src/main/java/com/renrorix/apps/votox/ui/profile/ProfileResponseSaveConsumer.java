/*
 * Action1 that forwards each value, cast to a retrofit Response, to activity.onLocationDeleted; a
 * value of any other type throws ClassCastException.
 */
package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

final class ProfileResponseSaveConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;

  private ProfileResponseSaveConsumer(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity) {
    return new ProfileResponseSaveConsumer(activity);
  }

  @Override public void call(Object o) {
    activity.onLocationDeleted((Response) o);
  }
}
