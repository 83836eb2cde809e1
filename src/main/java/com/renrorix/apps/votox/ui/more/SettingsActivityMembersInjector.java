/*
 * Fills the injected fields of a SettingsActivity. It first runs the BaseActivity injector on the
 * same instance, then sets userSession, service and store from their providers. Each provider is
 * asked for its value every time injectMembers runs, not when the injector is built. The static
 * create method builds the injector from the four dependencies.
 */
package com.renrorix.apps.votox.ui.more;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;

public final class SettingsActivityMembersInjector implements dagger.MembersInjector<SettingsActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<SessionManager> preferences;
  private final javax.inject.Provider<VotoxService> votoxService;
  private final javax.inject.Provider<SoundPlayer> dataStore;

  public SettingsActivityMembersInjector(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<SessionManager> preferences, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<SoundPlayer> dataStore) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces later, inside injectMembers.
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
    // Fields declared for BaseActivity are injected before this class's own three fields.
    baseInjector.injectMembers(instance);
    instance.userSession = preferences.get();
    instance.service = votoxService.get();
    instance.store = dataStore.get();
  }

  public static dagger.MembersInjector<SettingsActivity> create(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<SessionManager> preferences, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<SoundPlayer> dataStore) {  
    return new SettingsActivityMembersInjector(baseInjector, preferences, votoxService, dataStore);
  }
}
