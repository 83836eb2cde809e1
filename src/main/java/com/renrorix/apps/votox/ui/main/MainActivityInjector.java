/*
 * Dagger members injector for MainActivity. injectMembers runs the BaseActivity injector first,
 * then pulls one value from each of five providers into the activity's contentFactory,
 * votoxService, preferences, userSession and locationProvider fields. It writes fields on an
 * activity object that already exists rather than creating one, so those fields stay unset until
 * it runs.
 */
package com.renrorix.apps.votox.ui.main;

import android.content.SharedPreferences;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.ContentViewProvider;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

/**
 * Sets MainActivity's five injected fields. Each is taken from its source's get() when injectMembers
 * runs.
 */
public final class MainActivityInjector implements dagger.MembersInjector<MainActivity> {
  private final dagger.MembersInjector<BaseActivity> superInjector;
  private final javax.inject.Provider<ContentViewProvider> navigator;
  private final javax.inject.Provider<VotoxService> service;
  private final javax.inject.Provider<SharedPreferences> preferences;
  private final javax.inject.Provider<SessionManager> dataManager;
  private final javax.inject.Provider<LocationProvider> locator;

  public MainActivityInjector(dagger.MembersInjector<BaseActivity> superInjector, javax.inject.Provider<ContentViewProvider> navigator, javax.inject.Provider<VotoxService> service, javax.inject.Provider<SharedPreferences> preferences, javax.inject.Provider<SessionManager> dataManager, javax.inject.Provider<LocationProvider> locator) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at its get() call in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert navigator != null;
    this.navigator = navigator;
    assert service != null;
    this.service = service;
    assert preferences != null;
    this.preferences = preferences;
    assert dataManager != null;
    this.dataManager = dataManager;
    assert locator != null;
    this.locator = locator;
  }

  @Override public void injectMembers(MainActivity instance) {
    // A null target is rejected before the superclass injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity fields are filled first; the five assignments below then run in the order
    // written.
    superInjector.injectMembers(instance);
    // The provider names differ from the fields: navigator feeds contentFactory, dataManager feeds
    // userSession, and locator feeds locationProvider.
    instance.contentFactory = navigator.get();
    instance.votoxService = service.get();
    instance.preferences = preferences.get();
    instance.userSession = dataManager.get();
    instance.locationProvider = locator.get();
  }

  public static dagger.MembersInjector<MainActivity> create(dagger.MembersInjector<BaseActivity> superInjector, javax.inject.Provider<ContentViewProvider> navigator, javax.inject.Provider<VotoxService> service, javax.inject.Provider<SharedPreferences> preferences, javax.inject.Provider<SessionManager> dataManager, javax.inject.Provider<LocationProvider> locator) {
    return new MainActivityInjector(superInjector, navigator, service, preferences, dataManager, locator);
  }
}
