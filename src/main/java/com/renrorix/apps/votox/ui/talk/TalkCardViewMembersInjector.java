package com.renrorix.apps.votox.ui.talk;

import android.support.v7.widget.CardView;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;

/**
 * Fills TalkCardView's injected fields. The CardView injector runs first, then the session, the
 * picasso field and the placeholder transform are set from their providers on every injection.
 */
public final class TalkCardViewMembersInjector implements a.a_2<TalkCardView> {
  private final a.a_2<CardView> cardViewInjector;
  private final c.a.a_2<SessionManager> userSessionProvider;
  private final c.a.a_2<com.squareup.a.ad> picassoProvider;
  private final c.a.a_2<BorderedCircleTransform> utilProvider;

  public TalkCardViewMembersInjector(
      a.a_2<CardView> cardViewInjector,
      c.a.a_2<SessionManager> userSessionProvider,
      c.a.a_2<com.squareup.a.ad> picassoProvider,
      c.a.a_2<BorderedCircleTransform> utilProvider) {
    // Asserts only run with assertions enabled. Otherwise a null provider gets through here and
    // fails only at injectMembers.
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
    cardViewInjector.injectMembers(instance);
    instance.session = userSessionProvider.b();
    instance.picasso = picassoProvider.b();
    instance.photoPlaceholder = utilProvider.b();
  }

  public static a.a_2<TalkCardView> create(
      a.a_2<CardView> cardViewInjector,
      c.a.a_2<SessionManager> userSessionProvider,
      c.a.a_2<com.squareup.a.ad> picassoProvider,
      c.a.a_2<BorderedCircleTransform> utilProvider) {
    return new TalkCardViewMembersInjector(cardViewInjector, userSessionProvider, picassoProvider, utilProvider);
  }
}
