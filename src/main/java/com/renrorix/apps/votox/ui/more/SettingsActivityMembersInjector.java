package com.renrorix.apps.votox.ui.more;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;

/**
 * Fills SettingsActivity's injected fields: the base-class members first, then userSession,
 * service and store.
 */
public final class SettingsActivityMembersInjector implements a.a_2<SettingsActivity> {
  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<SessionManager> preferences;
  private final c.a.a_2<VotoxService> votoxService;
  private final c.a.a_2<SoundPlayer> dataStore;

  public SettingsActivityMembersInjector(a.a_2<BaseActivity> baseInjector, c.a.a_2<SessionManager> preferences, c.a.a_2<VotoxService> votoxService, c.a.a_2<SoundPlayer> dataStore) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, on injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert preferences != null;
    this.preferences = preferences;
    assert votoxService != null;
    this.votoxService = votoxService;
    assert dataStore != null;
    this.dataStore = dataStore;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own fields.
    baseInjector.injectMembers(instance);
    instance.userSession = preferences.b();
    instance.service = votoxService.b();
    instance.store = dataStore.b();
  }

  public static a.a_2<SettingsActivity> create(a.a_2<BaseActivity> baseInjector, c.a.a_2<SessionManager> preferences, c.a.a_2<VotoxService> votoxService, c.a.a_2<SoundPlayer> dataStore) {  
    return new SettingsActivityMembersInjector(baseInjector, preferences, votoxService, dataStore);
  }
}
