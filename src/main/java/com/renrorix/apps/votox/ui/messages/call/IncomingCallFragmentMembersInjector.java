/*
 * Fills an IncomingCallFragment: the RtcIncomingFragment injector sets inherited members, then a
 * Picasso instance goes into picasso and a RingtonePlayer into ringtone, each taken from its
 * provider on every call.
 */
package com.renrorix.apps.votox.ui.messages.call;

import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.RtcIncomingFragment;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingCallFragmentMembersInjector implements MembersInjector<IncomingCallFragment> {
  private final MembersInjector<RtcIncomingFragment> membersInjector;

  /**
   * Supplies the Picasso instance written to the picasso field.
   */
  private final Provider<Picasso> busProvider;

  /**
   * Supplies the RingtonePlayer written to the ringtone field.
   */
  private final Provider<RingtonePlayer> peerFactoryProvider;

  public IncomingCallFragmentMembersInjector(
      MembersInjector<RtcIncomingFragment> membersInjector,
      Provider<Picasso> busProvider,
      Provider<RingtonePlayer> peerFactoryProvider) {
    // These checks take effect only with assertions enabled; without them, nulls pass and fail
    // later in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert peerFactoryProvider != null;
    this.peerFactoryProvider = peerFactoryProvider;
  }

  @Override
  public void injectMembers(IncomingCallFragment instance) {
    // A null fragment fails fast here.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are set first, then this class's two fields.
    membersInjector.injectMembers(instance);
    instance.picasso = busProvider.get();
    instance.ringtone = peerFactoryProvider.get();
  }

  public static MembersInjector<IncomingCallFragment> create(
      MembersInjector<RtcIncomingFragment> membersInjector,
      Provider<Picasso> busProvider,
      Provider<RingtonePlayer> peerFactoryProvider) {
    return new IncomingCallFragmentMembersInjector(
        membersInjector, busProvider, peerFactoryProvider);
  }
}
