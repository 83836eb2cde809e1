/*
 * Callback that casts each emitted value to LoginResponse and passes it to
 * MainActivity.saveLoginUser.
 */
package com.renrorix.apps.votox.ui.main;

import com.renrorix.apps.votox.data.model.json.response.LoginResponse;

final class LoginResponseHandler implements rx.functions.Action1 {
  private final MainActivity activity;

  private LoginResponseHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new LoginResponseHandler(activity);
  }

  @Override public void call(Object response) {
    // Only the cast happens here; all handling of the response is left to the activity.
    activity.saveLoginUser((LoginResponse)response);
  }
}
