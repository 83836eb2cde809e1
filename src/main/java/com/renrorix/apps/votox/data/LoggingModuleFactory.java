package com.renrorix.apps.votox.data;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new LoggingModule and fetches the application from the provider again.
 */
public final class LoggingModuleFactory implements Factory<LoggingModule> {
  private final Provider<Application> applicationProvider;

  public LoggingModuleFactory(Provider<Application> applicationProvider) {
    // Checked only when assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoggingModule get() {
    return new LoggingModule(applicationProvider.get());
  }

  public static Factory<LoggingModule> create(Provider<Application> applicationProvider) {
    return new LoggingModuleFactory(applicationProvider);
  }
}
