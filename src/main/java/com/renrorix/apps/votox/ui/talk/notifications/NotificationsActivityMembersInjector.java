/*
 * Dagger members injector for NotificationsActivity. It first runs the BaseActivity injector on
 * the instance and then sets the picasso field, calling the provider once per injection. The
 * asserts in the constructor check for null arguments only when Java assertions are enabled, while
 * injecting into a null instance always throws NullPointerException.
 */
package com.renrorix.apps.votox.ui.talk.notifications;

import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.squareup.picasso.Picasso;

public final class NotificationsActivityMembersInjector implements dagger.MembersInjector<NotificationsActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<Picasso> picassoProvider;

  @Override
  public void injectMembers(NotificationsActivity instance) {
    injectMembersInternal(instance);
  }

  public NotificationsActivityMembersInjector(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<Picasso> picassoProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public void injectMembersInternal(NotificationsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.picasso = picassoProvider.get();
  }


  public static dagger.MembersInjector<NotificationsActivity> create(
      dagger.MembersInjector<BaseActivity> baseInjector,
      javax.inject.Provider<Picasso> picassoProvider) {
    return new NotificationsActivityMembersInjector(baseInjector, picassoProvider);
  }

}
