/*
 * Dagger members injector for HashtagTalkActivity. It first runs the BaseActivity injector on the
 * instance, then assigns the activity's service field from the VotoxService provider. Each
 * injectMembers call asks the provider again, so whether activities share one service depends on
 * that provider's scope.
 */
package com.renrorix.apps.votox.ui.talk.hashtag;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HashtagTalkActivityInjector implements MembersInjector<HashtagTalkActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<VotoxService> votoxService;

  public HashtagTalkActivityInjector(MembersInjector<BaseActivity> baseInjector,
      Provider<VotoxService> votoxService) {
    // These asserts only run when Java assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert votoxService != null;
    this.votoxService = votoxService;
  }

  @Override
  public void injectMembers(HashtagTalkActivity instance) {
    // A null instance is rejected before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before this class's own field.
    baseInjector.injectMembers(instance);
    instance.service = votoxService.get();
  }

  public static MembersInjector<HashtagTalkActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<VotoxService> votoxService) {
    return new HashtagTalkActivityInjector(baseInjector, votoxService);
  }
}
