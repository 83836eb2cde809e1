/*
 * Realm transaction that calls the static MainActivity.clearTalksForCountry with the captured
 * Locale.
 */
package com.renrorix.apps.votox.ui.main;

import java.util.Locale;

final class LocaleTransaction implements io.realm.Realm.Transaction {
  private final Locale locale;

  private LocaleTransaction(Locale locale) {
    this.locale = locale;
  }

  public static io.realm.Realm.Transaction create(Locale locale) {
    return new LocaleTransaction(locale);
  }

  @Override public void execute(io.realm.Realm realm) {
    // The Realm instance is the one Realm passes to execute, so the clearing runs inside this
    // transaction.
    MainActivity.clearTalksForCountry(locale, realm);
  }
}
