package com.renrorix.apps.votox.ui.talk.notifications;

import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.squareup.a.ad;

public final class NotificationsActivityMembersInjector implements a.a_2<NotificationsActivity> {
  private final a.a_2<BaseActivity> baseInjector;
  private final c.a.a_2<ad> picassoProvider;

  @Override
  public void injectMembers(NotificationsActivity instance) {
    injectMembersInternal(instance);
  }

  public NotificationsActivityMembersInjector(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<ad> picassoProvider) {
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
    instance.picasso = picassoProvider.b();
  }


  public static a.a_2<NotificationsActivity> create(
      a.a_2<BaseActivity> baseInjector,
      c.a.a_2<ad> picassoProvider) {
    return new NotificationsActivityMembersInjector(baseInjector, picassoProvider);
  }

}
