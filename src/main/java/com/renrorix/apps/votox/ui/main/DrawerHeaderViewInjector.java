package com.renrorix.apps.votox.ui.main;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.a.ad;

/**
 * Fills the injected fields of a DrawerHeaderView. Each value comes from calling b() on its source
 * at the moment injectMembers runs.
 */
public final class DrawerHeaderViewInjector implements a.a_2<DrawerHeaderView> {
  private final a.a_2<RelativeLayout> superInjector;
  private final c.a.a_2<ad> bus;
  private final c.a.a_2<SessionManager> dataStore;
  private final c.a.a_2<BorderedCircleTransform> utils;

  public DrawerHeaderViewInjector(a.a_2<RelativeLayout> superInjector, c.a.a_2<ad> bus, c.a.a_2<SessionManager> dataStore, c.a.a_2<BorderedCircleTransform> utils) {
    // These asserts run only when assertions are enabled. Otherwise a null source shows up later
    // as a NullPointerException inside injectMembers.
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
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields on the RelativeLayout side are filled first, so this class sets only the three fields
    // of its own type.
    superInjector.injectMembers(instance);
    instance.picasso = bus.b();
    instance.profileManager = dataStore.b();
    instance.imageOptions = utils.b();
  }

  public static a.a_2<DrawerHeaderView> create(a.a_2<RelativeLayout> superInjector, c.a.a_2<ad> bus, c.a.a_2<SessionManager> dataStore, c.a.a_2<BorderedCircleTransform> utils) {
    return new DrawerHeaderViewInjector(superInjector, bus, dataStore, utils);
  }
}
