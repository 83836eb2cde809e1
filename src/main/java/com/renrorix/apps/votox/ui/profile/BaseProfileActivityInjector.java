package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

/**
 * Fills the BaseProfileActivity fields from five providers, after the BaseActivity injector has
 * run on the same instance.
 */
public final class BaseProfileActivityInjector implements a.a_2 {

  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<VotoxService> votoxServiceProvider;
  private final c.a.a_2<SessionManager> dataStoreProvider;
  private final c.a.a_2<com.squareup.a.ad> busProvider;
  private final c.a.a_2<LocationProvider> settingsProvider;

  /**
   * Throws ClassCastException unless o is a BaseProfileActivity.
   */
  @Override public void injectMembers(Object o) {
    injectFields((BaseProfileActivity) o);
  }

  public BaseProfileActivityInjector(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> dataStoreProvider,
      c.a.a_2<com.squareup.a.ad> busProvider,
      c.a.a_2<LocationProvider> settingsProvider) {
    // These null checks run only with assertions enabled. Without them a null is stored and only
    // fails once injectFields runs.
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
    // The base injector runs first, so BaseActivity fields are set before the subclass fields.
    baseInjector.injectMembers(instance);
    // b() is called on each provider every time an instance is injected.
    instance.votoxService = votoxServiceProvider.b();
    instance.session = dataStoreProvider.b();
    instance.bus = busProvider.b();
    instance.preferences = settingsProvider.b();
  }

  public static a.a_2<BaseProfileActivity> create(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<VotoxService> votoxServiceProvider,
      c.a.a_2<SessionManager> dataStoreProvider,
      c.a.a_2<com.squareup.a.ad> busProvider,
      c.a.a_2<LocationProvider> settingsProvider) {
    return new BaseProfileActivityInjector(
        baseInjector, votoxServiceProvider, dataStoreProvider, busProvider, settingsProvider);
  }
}
