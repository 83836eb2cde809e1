/*
 * Success callback that pairs each emitted Retrofit Response with a Locale and forwards both to
 * MainActivity.onCountryUpdated.
 */
package com.renrorix.apps.votox.ui.main;

import java.util.Locale;

import retrofit.client.Response;

final class LocaleResponseAction implements rx.functions.Action1 {
  private final MainActivity activity;

  private final Locale locale;

  private LocaleResponseAction(MainActivity activity, Locale locale) {
    this.activity = activity;
    this.locale = locale;
  }

  public static rx.functions.Action1 create(MainActivity activity, Locale locale) {
    return new LocaleResponseAction(activity, locale);
  }

  @Override public void call(Object response) {
    // The locale is the one captured when the action was built, not one read from the response.
    activity.onCountryUpdated(locale, (Response)response);
  }
}
