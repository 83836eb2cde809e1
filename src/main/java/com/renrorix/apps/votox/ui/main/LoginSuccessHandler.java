/*
 * Callback that casts each emitted value to LoginResponse and passes it to
 * MainActivity.checkAppVersion.
 */
package com.renrorix.apps.votox.ui.main;

import com.renrorix.apps.votox.data.model.json.response.LoginResponse;

final class LoginSuccessHandler implements rx.functions.Action1 {
  private final MainActivity activity;

  private LoginSuccessHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new LoginSuccessHandler(activity);
  }

  @Override public void call(Object response) {
    // A value of any other type fails with ClassCastException before the activity is reached.
    activity.checkAppVersion((LoginResponse)response);
  }
}
