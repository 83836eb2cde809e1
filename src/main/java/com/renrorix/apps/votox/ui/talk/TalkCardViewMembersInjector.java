/*
 * Injects dependencies into a TalkCardView for Dagger. It first runs the CardView injector passed
 * to it, then sets the session, Picasso and photoPlaceholder fields from their providers. Each
 * call to injectMembers asks every provider again, so whether a card gets a shared or a fresh
 * object depends on how that provider is bound.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.CardView;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;

public final class TalkCardViewMembersInjector implements dagger.MembersInjector<TalkCardView> {
  private final dagger.MembersInjector<CardView> cardViewInjector;
  private final javax.inject.Provider<SessionManager> userSessionProvider;
  private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;
  private final javax.inject.Provider<BorderedCircleTransform> utilProvider;

  public TalkCardViewMembersInjector(
      dagger.MembersInjector<CardView> cardViewInjector,
      javax.inject.Provider<SessionManager> userSessionProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
      javax.inject.Provider<BorderedCircleTransform> utilProvider) {
    // These asserts only run when the JVM has assertions enabled, so a null argument otherwise
    // fails later, when injectMembers first uses it.
    assert cardViewInjector != null;
    this.cardViewInjector = cardViewInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  @Override
  public void injectMembers(TalkCardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected first, so anything CardView needs is in place before this class's
    // own fields.
    cardViewInjector.injectMembers(instance);
    // Each field gets the value that its provider returns at this moment; a later change to the
    // provider does not reach a card that is already injected.
    instance.session = userSessionProvider.get();
    instance.picasso = picassoProvider.get();
    instance.photoPlaceholder = utilProvider.get();
  }

  public static dagger.MembersInjector<TalkCardView> create(
      dagger.MembersInjector<CardView> cardViewInjector,
      javax.inject.Provider<SessionManager> userSessionProvider,
      javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
      javax.inject.Provider<BorderedCircleTransform> utilProvider) {
    return new TalkCardViewMembersInjector(cardViewInjector, userSessionProvider, picassoProvider, utilProvider);
  }
}
