package com.renrorix.apps.votox.ui.profile;

import java.util.Locale;

/**
 * Each run applies the Locale fixed at creation through activity.onCountryChangedUi. Later locale
 * changes do not affect it.
 */
final class ProfileLocaleUpdateRunnable implements Runnable {

  private final MyProfileActivity activity;
  private final Locale locale;

  private ProfileLocaleUpdateRunnable(MyProfileActivity activity, Locale locale) {
    this.activity = activity;
    this.locale = locale;
  }

  public static Runnable create(MyProfileActivity activity, Locale locale) {
    return new ProfileLocaleUpdateRunnable(activity, locale);
  }

  @Override public void run() {
    activity.onCountryChangedUi(locale);
  }
}
