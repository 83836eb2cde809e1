/*
 * RxJava error callback that forwards each emitted value to MainActivity.logCountryUpdateError.
 */
package com.renrorix.apps.votox.ui.main;

final class ErrorAction implements rx.functions.Action1 {
  private final MainActivity activity;

  private ErrorAction(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new ErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    // The value is cast to Throwable first, so a value of any other type throws
    // ClassCastException.
    activity.logCountryUpdateError((Throwable)throwable);
  }
}
