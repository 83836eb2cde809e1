/*
 * Builds a new AppComponent for the given application, supplying only the ApplicationModule; each
 * call yields a separate component with its own scoped instances.
 */
package com.renrorix.apps.votox.injection2;

import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.di.ApplicationModule;

public final class AppComponents {

    public static AppComponent create(VotoxApplication application) {
        return DaggerAppComponent
                .builder()
                .setApplicationModule(new ApplicationModule(application))
                .build();
    }
}
