package com.renrorix.apps.votox.ui.main;

import android.content.SharedPreferences;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.ContentViewProvider;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

/**
 * Sets MainActivity's five injected fields. Each is taken from its source's b() when injectMembers
 * runs.
 */
public final class MainActivityInjector implements a.a_2<MainActivity> {
  private final a.a_2<BaseActivity> superInjector;
  private final c.a.a_2<ContentViewProvider> navigator;
  private final c.a.a_2<VotoxService> service;
  private final c.a.a_2<SharedPreferences> preferences;
  private final c.a.a_2<SessionManager> dataManager;
  private final c.a.a_2<LocationProvider> locator;

  /**
   * Asserts are checked only when assertions are enabled. A null source otherwise fails later
   * inside injectMembers.
   */
  public MainActivityInjector(a.a_2<BaseActivity> superInjector, c.a.a_2<ContentViewProvider> navigator, c.a.a_2<VotoxService> service, c.a.a_2<SharedPreferences> preferences, c.a.a_2<SessionManager> dataManager, c.a.a_2<LocationProvider> locator) {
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
    // Rejecting null first means no field is touched and the super injector never receives a null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity's fields are injected before this type's, so they are already set when the
    // fields below are assigned.
    superInjector.injectMembers(instance);
    instance.contentFactory = navigator.b();
    instance.votoxService = service.b();
    instance.preferences = preferences.b();
    instance.userSession = dataManager.b();
    instance.locationProvider = locator.b();
  }

  public static a.a_2<MainActivity> create(a.a_2<BaseActivity> superInjector, c.a.a_2<ContentViewProvider> navigator, c.a.a_2<VotoxService> service, c.a.a_2<SharedPreferences> preferences, c.a.a_2<SessionManager> dataManager, c.a.a_2<LocationProvider> locator) {
    return new MainActivityInjector(superInjector, navigator, service, preferences, dataManager, locator);
  }
}
