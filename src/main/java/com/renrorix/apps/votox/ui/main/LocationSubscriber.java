/*
 * Callback that stores each emitted Location in the SessionManager through updateLocation. It
 * holds nothing but the manager reference.
 */
package com.renrorix.apps.votox.ui.main;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

final class LocationSubscriber implements rx.functions.Action1 {
  private final SessionManager dataManager;

  private LocationSubscriber(SessionManager dataManager) {
    this.dataManager = dataManager;
  }

  public static rx.functions.Action1 create(SessionManager dataManager) {
    return new LocationSubscriber(dataManager);
  }

  @Override public void call(Object location) {
    // A null value passes the cast and reaches updateLocation, while any other type throws
    // ClassCastException.
    dataManager.updateLocation((Location)location);
  }
}
