/*
 * Injects a RankingPeopleItemView. After the RelativeLayout-level injector has run, it fills
 * userSession from the SessionManager provider, imageLoader with a Picasso instance, and
 * imageCache with a BorderedCircleTransform taken from the provider named tracker. Providers are
 * read again on every injectMembers call, so each view gets whatever instances they return at that
 * time.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RankingPeopleItemViewInjector implements MembersInjector<RankingPeopleItemView> {
  private final MembersInjector<RelativeLayout> parentInjector;
  private final Provider<SessionManager> dataManager;
  private final Provider<Picasso> picasso;
  private final Provider<BorderedCircleTransform> tracker;

  public RankingPeopleItemViewInjector(MembersInjector<RelativeLayout> parentInjector,
                                Provider<SessionManager> dataManager,
                                Provider<Picasso> picasso,
                                Provider<BorderedCircleTransform> tracker) {
    // These null checks depend on assertions being enabled at runtime. When they are off, a null
    // provider is accepted and only throws once injectMembers calls get() on it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataManager != null;
    this.dataManager = dataManager;
    assert picasso != null;
    this.picasso = picasso;
    assert tracker != null;
    this.tracker = tracker;
  }

  @Override public void injectMembers(RankingPeopleItemView instance) {
    // A null target is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.userSession = dataManager.get();
    instance.imageLoader = picasso.get();
    // The BorderedCircleTransform from tracker is stored in the field imageCache.
    instance.imageCache = tracker.get();
  }

  public static MembersInjector<RankingPeopleItemView> create(MembersInjector<RelativeLayout> parentInjector, Provider<SessionManager> dataManager, Provider<Picasso> picasso, Provider<BorderedCircleTransform> tracker) {
    return new RankingPeopleItemViewInjector(parentInjector, dataManager, picasso, tracker);
  }
}
