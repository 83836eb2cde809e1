/*
 * RxJava action tied to one fragment. It casts each emission to a LocationSettingsResult and
 * passes it to the fragment's resolveLocationSettings. The fragment stays referenced for as long
 * as the action is held.
 */
package com.renrorix.apps.votox.ui.people;

import com.google.android.gms.location.LocationSettingsResult;

import rx.functions.Action1;

final class SettingsResultAction implements Action1 {
  private final PeopleListFragment fragment;

  private SettingsResultAction(PeopleListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(PeopleListFragment fragment) {
    return new SettingsResultAction(fragment);
  }

  @Override public void call(Object o) {
    this.fragment.resolveLocationSettings((LocationSettingsResult) o);
  }
}
