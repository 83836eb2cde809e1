/*
 * Dagger members injector for NewUserProfileActivity. It holds the base-activity injector and
 * three providers. Each injectMembers call first runs the base injection, then sets votoxService,
 * session and imageLoader from provider results. create is a static factory with the same effect
 * as the constructor.
 */
package com.renrorix.apps.votox.ui.profile;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserProfileActivityInjector implements MembersInjector<NewUserProfileActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<VotoxService> service;
  private final Provider<SessionManager> dataStore;
  private final Provider<Picasso> bus;

  public UserProfileActivityInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<VotoxService> service,
      Provider<SessionManager> dataStore,
      Provider<Picasso> bus) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is
    // stored and fails at its first use in injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert service != null;
    this.service = service;
    assert dataStore != null;
    this.dataStore = dataStore;
    assert bus != null;
    this.bus = bus;
  }

  @Override public void injectMembers(NewUserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members are injected first, so BaseActivity's fields are set before this class's
    // own fields.
    baseInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    instance.votoxService = service.get();
    instance.session = dataStore.get();
    instance.imageLoader = bus.get();
  }

  public static MembersInjector<NewUserProfileActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<VotoxService> service,
      Provider<SessionManager> dataStore,
      Provider<Picasso> bus) {
    return new UserProfileActivityInjector(baseInjector, service, dataStore, bus);
  }
}
