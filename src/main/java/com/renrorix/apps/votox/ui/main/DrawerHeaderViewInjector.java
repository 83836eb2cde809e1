/*
 * Dagger members injector for DrawerHeaderView. injectMembers first runs the RelativeLayout-level
 * injector, then sets the view's picasso, profileManager and imageOptions fields from three
 * providers. It fills fields on a view that already exists rather than building one, so those
 * fields stay unset until it runs.
 */
package com.renrorix.apps.votox.ui.main;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

/**
 * Fills the injected fields of a DrawerHeaderView. Each value comes from calling get() on its source
 * at the moment injectMembers runs.
 */
public final class DrawerHeaderViewInjector implements dagger.MembersInjector<DrawerHeaderView> {
  private final dagger.MembersInjector<RelativeLayout> superInjector;
  private final javax.inject.Provider<Picasso> bus;
  private final javax.inject.Provider<SessionManager> dataStore;
  private final javax.inject.Provider<BorderedCircleTransform> utils;

  public DrawerHeaderViewInjector(dagger.MembersInjector<RelativeLayout> superInjector, javax.inject.Provider<Picasso> bus, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<BorderedCircleTransform> utils) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and shows up as a NullPointerException when injectMembers calls get() on it.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert bus != null;
    this.bus = bus;
    assert dataStore != null;
    this.dataStore = dataStore;
    assert utils != null;
    this.utils = utils;
  }

  @Override public void injectMembers(DrawerHeaderView instance) {
    // A null target is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited injection runs first, so the three fields below are the last ones written.
    superInjector.injectMembers(instance);
    // The provider names do not match the fields: bus feeds picasso, dataStore feeds
    // profileManager, and utils feeds imageOptions.
    instance.picasso = bus.get();
    instance.profileManager = dataStore.get();
    instance.imageOptions = utils.get();
  }

  public static dagger.MembersInjector<DrawerHeaderView> create(dagger.MembersInjector<RelativeLayout> superInjector, javax.inject.Provider<Picasso> bus, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<BorderedCircleTransform> utils) {
    return new DrawerHeaderViewInjector(superInjector, bus, dataStore, utils);
  }
}
