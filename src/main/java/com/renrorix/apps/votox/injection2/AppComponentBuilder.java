/*
 * Collects modules for DaggerAppComponent. Only the ApplicationModule has to come from the caller.
 * build() creates a default NetworkModule, UiModule and AppModule for any of those fields still
 * null, then hands itself to the component, which reads these package-private fields directly.
 */
package com.renrorix.apps.votox.injection2;

import com.renrorix.apps.votox.di.AppModule;
import com.renrorix.apps.votox.di.ApplicationModule;
import com.renrorix.apps.votox.di.NetworkModule;
import com.renrorix.apps.votox.di.UiModule;

public final class AppComponentBuilder {
  ApplicationModule applicationModule;

  UiModule storageModule;

  NetworkModule utilityModule;

  AppModule serviceModule;

  AppComponentBuilder() {}

  public AppComponentBuilder setApplicationModule(ApplicationModule applicationModule) {
    if (applicationModule == null) {
      throw new NullPointerException("applicationModule");
    } else {
      this.applicationModule = applicationModule;
    }
    return this;
  }

  /**
   * Throws IllegalStateException unless setApplicationModule ran first; passing null to that
   * setter throws NullPointerException instead.
   */
  public AppComponent build() {
    if (applicationModule == null) {
      throw new IllegalStateException("applicationModule must be set");
    }
    if (utilityModule == null) {
      this.utilityModule = new NetworkModule();
    }
    if (storageModule == null) {
      this.storageModule = new UiModule();
    }
    if (serviceModule == null) {
      this.serviceModule = new AppModule();
    }
    return new DaggerAppComponent(this);
  }
}
