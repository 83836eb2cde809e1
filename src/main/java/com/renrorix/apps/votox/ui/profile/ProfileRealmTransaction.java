package com.renrorix.apps.votox.ui.profile;

import java.util.Locale;

/**
 * Holds only the Locale and calls the static MyProfileActivity.persistLocale with the realm passed
 * to execute(), so no activity is kept.
 */
final class ProfileRealmTransaction implements io.realm.Realm.Transaction {

  private final Locale locale;

  private ProfileRealmTransaction(Locale locale) {
    this.locale = locale;
  }

  public static io.realm.Realm.Transaction create(Locale locale) {
    return new ProfileRealmTransaction(locale);
  }

  @Override public void execute(io.realm.Realm realm) {
    MyProfileActivity.clearTalksForCountry(locale, realm);
  }
}
