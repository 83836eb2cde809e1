/*
 * Injects a RankingTalkCardView. After the CardView-level injector has run, it sets userSession
 * from the SessionManager provider, imageLoader to a Picasso instance, and nameFormatter to the
 * BorderedCircleTransform from the provider named tracker. Each provider is read on every
 * injectMembers call, so each card receives whatever the providers return at that moment.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v7.widget.CardView;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RankingTalkCardViewInjector implements MembersInjector<RankingTalkCardView> {
  private final MembersInjector<CardView> parentInjector;
  private final Provider<SessionManager> dataManager;
  private final Provider<Picasso> picasso;
  private final Provider<BorderedCircleTransform> tracker;

  public RankingTalkCardViewInjector(MembersInjector<CardView> parentInjector,
                               Provider<SessionManager> dataManager,
                               Provider<Picasso> picasso,
                               Provider<BorderedCircleTransform> tracker) {
    // Assertions are the only constructor-time null check, and they run only when enabled.
    // Otherwise a null provider surfaces as a NullPointerException during injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert dataManager != null;
    this.dataManager = dataManager;
    assert picasso != null;
    this.picasso = picasso;
    assert tracker != null;
    this.tracker = tracker;
  }

  @Override public void injectMembers(RankingTalkCardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared by the CardView hierarchy are injected before the card's own.
    parentInjector.injectMembers(instance);
    instance.userSession = dataManager.get();
    instance.imageLoader = picasso.get();
    // The BorderedCircleTransform from tracker goes into the field nameFormatter.
    instance.nameFormatter = tracker.get();
  }

  public static MembersInjector<RankingTalkCardView> create(MembersInjector<CardView> parentInjector, Provider<SessionManager> dataManager, Provider<Picasso> picasso, Provider<BorderedCircleTransform> tracker) {
    return new RankingTalkCardViewInjector(parentInjector, dataManager, picasso, tracker);
  }
}
