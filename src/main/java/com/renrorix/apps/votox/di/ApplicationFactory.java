/*
 * Dagger factory that hands out the Application held by ApplicationModule.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;
import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    // Each call asks the module again, and a null result fails here rather than inside a dependent
    // factory.
    Application result = module.getApplication();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Application> create(ApplicationModule module) {  
    return new ApplicationFactory(module);
  }
}
