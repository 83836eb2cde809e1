/*
 * Stateless Runnable whose run() calls the static MainActivity.postCountryChangedEvent; get()
 * returns the same single instance every time.
 */
package com.renrorix.apps.votox.ui.main;

final class StaticRunnable implements Runnable {
  private static final StaticRunnable INSTANCE = new StaticRunnable();

  private StaticRunnable() {
  }

  public static Runnable get() {
    return INSTANCE;
  }

  @Override public void run() {
    MainActivity.postCountryChangedEvent();
  }
}
