package com.renrorix.apps.votox.ui.profile;

import java.util.Locale;

/**
 * Holds only the Locale and calls the static MyProfileActivity.persistLocale with the realm passed
 * to a(), so no activity is kept.
 */
final class ProfileRealmTransaction implements io.realm.y {

  private final Locale locale;

  private ProfileRealmTransaction(Locale locale) {
    this.locale = locale;
  }

  public static io.realm.y create(Locale locale) {
    return new ProfileRealmTransaction(locale);
  }

  @Override public void a(io.realm.x realm) {
    MyProfileActivity.persistLocale(locale, realm);
  }
}
