/*
 * Pushes each Location emitted by an RxJava stream into the SessionManager through updateLocation.
 */
package com.renrorix.apps.votox.ui.profile;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action1;

final class LocationUpdateAction implements Action1 {
  private final SessionManager dataManager;

  private LocationUpdateAction(SessionManager dataManager) {
    this.dataManager = dataManager;
  }

  public static Action1 create(SessionManager dataManager) {
    return new LocationUpdateAction(dataManager);
  }

  @Override public void call(Object obj) {
    // Runs once per emission, with the manager captured at creation, and a non-Location element
    // fails the cast with ClassCastException.
    dataManager.updateLocation((Location) obj);
  }
}
