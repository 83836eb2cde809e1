/*
 * Action1 that passes the Locale captured at creation, together with each value cast to a retrofit
 * Response, to activity.onCountryUpdated; an existing consumer keeps the locale it was built with.
 */
package com.renrorix.apps.votox.ui.profile;

import java.util.Locale;

import retrofit.client.Response;

final class ProfileLocaleResponseConsumer implements rx.functions.Action1 {

  private final MyProfileActivity activity;
  private final Locale locale;

  private ProfileLocaleResponseConsumer(MyProfileActivity activity, Locale locale) {
    this.activity = activity;
    this.locale = locale;
  }

  public static rx.functions.Action1 create(MyProfileActivity activity, Locale locale) {
    return new ProfileLocaleResponseConsumer(activity, locale);
  }

  @Override public void call(Object o) {
    activity.onCountryUpdated(locale, (Response) o);
  }
}
