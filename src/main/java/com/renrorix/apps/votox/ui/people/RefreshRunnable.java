/*
 * Runnable that calls stopRefreshing on the fragment it was created with, so that call can be
 * passed to anything that runs a Runnable.
 */
package com.renrorix.apps.votox.ui.people;

final class RefreshRunnable implements Runnable {
  private final PeopleListFragment fragment;

  private RefreshRunnable(PeopleListFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(PeopleListFragment fragment) {
    return new RefreshRunnable(fragment);
  }

  @Override public void run() {
    fragment.stopRefreshing();
  }
}
