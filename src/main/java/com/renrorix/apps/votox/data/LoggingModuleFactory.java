package com.renrorix.apps.votox.data;

import android.app.Application;

/**
 * Each b() call builds a new LoggingModule and fetches the application from the provider again.
 */
public final class LoggingModuleFactory implements a.a.a_2<LoggingModule> {
  private final c.a.a_2<Application> applicationProvider;

  public LoggingModuleFactory(c.a.a_2<Application> applicationProvider) {
    // Checked only when assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoggingModule b() {
    return new LoggingModule(applicationProvider.b());
  }

  public static a.a.a_2<LoggingModule> create(c.a.a_2<Application> applicationProvider) {
    return new LoggingModuleFactory(applicationProvider);
  }
}
