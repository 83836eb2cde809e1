/*
 * RxJava action that casts each emitted value from the untyped Action1 parameter to a Location and
 * stores it in the session through SessionManager.updateLocation.
 */
package com.renrorix.apps.votox.ui.people;

import android.location.Location;

import com.renrorix.apps.votox.data.SessionManager;

import rx.functions.Action1;

final class LocationConsumer implements Action1 {

  private final SessionManager target;

  private LocationConsumer(SessionManager target) {
    this.target = target;
  }

  public static Action1 create(SessionManager target) {
    return new LocationConsumer(target);
  }

  @Override public void call(Object o) {
    target.updateLocation((Location) o);
  }
}
