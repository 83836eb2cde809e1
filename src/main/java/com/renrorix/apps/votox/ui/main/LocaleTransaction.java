package com.renrorix.apps.votox.ui.main;

import java.util.Locale;

final class LocaleTransaction implements io.realm.y {
  private final Locale locale;

  private LocaleTransaction(Locale locale) {
    this.locale = locale;
  }

  public static io.realm.y create(Locale locale) {
    return new LocaleTransaction(locale);
  }

  /**
   * Calls clearTalksForCountry with the locale fixed at creation and the realm passed in here.
   */
  @Override public void a(io.realm.x realm) {
    MainActivity.clearTalksForCountry(locale, realm);
  }
}
