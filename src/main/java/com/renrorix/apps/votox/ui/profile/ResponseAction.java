/*
 * Passes each Retrofit Response emitted by an RxJava stream to MyProfileActivity's
 * onLocationUpdated.
 */
package com.renrorix.apps.votox.ui.profile;

import retrofit.client.Response;

import rx.functions.Action1;

final class ResponseAction implements Action1 {
  private final MyProfileActivity activity;

  private ResponseAction(MyProfileActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyProfileActivity activity) {
    return new ResponseAction(activity);
  }

  @Override
  public void call(Object response) {
    // A non-Response element fails the cast with ClassCastException.
    activity.onLocationUpdated((Response) response);
  }
}
