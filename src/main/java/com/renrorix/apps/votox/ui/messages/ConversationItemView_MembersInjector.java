/*
 * Fills the injectable fields of a ConversationItemView. It first runs the RelativeLayout injector
 * for inherited members, then assigns the session, the Picasso instance and the
 * BorderedCircleTransform, each drawn from its Provider on every injection. The four collaborators
 * are supplied once, through the constructor or create, and shared by all injections.
 */
package com.renrorix.apps.votox.ui.messages;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConversationItemView_MembersInjector implements MembersInjector<ConversationItemView> {
  private final MembersInjector<RelativeLayout> parentProvider;

  private final Provider<SessionManager> sessionProvider;

  /**
   * busProvider supplies the picasso field and utilProvider supplies the textHelper field.
   */
  private final Provider<com.squareup.picasso.Picasso> busProvider;

  private final Provider<BorderedCircleTransform> utilProvider;

  public ConversationItemView_MembersInjector(MembersInjector<RelativeLayout> parentProvider,
                                              Provider<SessionManager> sessionProvider, Provider<com.squareup.picasso.Picasso> busProvider,
                                              Provider<BorderedCircleTransform> utilProvider) {
    // These asserts run only when Java assertions are enabled, so otherwise a null dependency
    // surfaces later, as a NullPointerException inside injectMembers.
    assert parentProvider != null;
    this.parentProvider = parentProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  @Override
  public void injectMembers(ConversationItemView instance) {
    // A null instance is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited RelativeLayout members are injected before this class's own fields.
    parentProvider.injectMembers(instance);
    instance.session = sessionProvider.get();
    instance.picasso = busProvider.get();
    instance.textHelper = utilProvider.get();
  }

  public static MembersInjector<ConversationItemView> create(MembersInjector<RelativeLayout> parentProvider,
                                                 Provider<SessionManager> sessionProvider, Provider<com.squareup.picasso.Picasso> busProvider,
                                                 Provider<BorderedCircleTransform> utilProvider) {
    return new ConversationItemView_MembersInjector(
            parentProvider, sessionProvider, busProvider, utilProvider);
  }
}
