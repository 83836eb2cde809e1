package com.renrorix.apps.votox.di;

import com.renrorix.apps.votox.ui.ActivityCallbacks;
import dagger.internal.Factory;

public final class ActivityCallbacksFactory implements Factory<ActivityCallbacks> {
  private final UiModule module;

  public ActivityCallbacksFactory(UiModule module) {  
    // This check runs only when assertions are enabled. Otherwise a null module fails on the first
    // get() call.
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityCallbacks get() {  
    ActivityCallbacks result = module.provideActivityCallbacks();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ActivityCallbacks> create(UiModule module) {  
    return new ActivityCallbacksFactory(module);
  }
}
