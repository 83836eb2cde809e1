/*
 * Dagger members injector for BaseProfileActivity that first runs the BaseActivity injector on the
 * instance, then fills its votoxService, session, imageLoader and locationProvider fields from
 * four providers. Both create and the public constructor build an instance holding these five
 * dependencies. injectMembers is the untyped entry point and hands off to injectFields.
 * busProvider supplies the Picasso instance and settingsProvider the LocationProvider.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

public final class BaseProfileActivityInjector implements dagger.MembersInjector {

  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<VotoxService> votoxServiceProvider;
  private final javax.inject.Provider<SessionManager> dataStoreProvider;
  private final javax.inject.Provider<com.squareup.picasso.Picasso> busProvider;
  private final javax.inject.Provider<LocationProvider> settingsProvider;

  @Override public void injectMembers(Object o) {
    // The raw MembersInjector interface passes an Object, so anything that is not a
    // BaseProfileActivity throws ClassCastException here.
    injectFields((BaseProfileActivity) o);
  }

  public BaseProfileActivityInjector(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> dataStoreProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider,
      javax.inject.Provider<LocationProvider> settingsProvider) {
    // These null checks are assert statements, so they take effect only when the JVM runs with
    // assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxServiceProvider != null;
    this.votoxServiceProvider = votoxServiceProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public void injectFields(BaseProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields, so BaseActivity's injected
    // state is set by the time the profile fields are assigned.
    baseInjector.injectMembers(instance);
    // get() is called on each provider every time an instance is injected.
    instance.votoxService = votoxServiceProvider.get();
    instance.session = dataStoreProvider.get();
    instance.imageLoader = busProvider.get();
    instance.locationProvider = settingsProvider.get();
  }

  public static dagger.MembersInjector<BaseProfileActivity> create(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<VotoxService> votoxServiceProvider,
      javax.inject.Provider<SessionManager> dataStoreProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> busProvider,
      javax.inject.Provider<LocationProvider> settingsProvider) {
    return new BaseProfileActivityInjector(
        baseInjector, votoxServiceProvider, dataStoreProvider, busProvider, settingsProvider);
  }
}
