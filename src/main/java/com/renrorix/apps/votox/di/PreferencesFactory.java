/*
 * Supplies SharedPreferences on demand by passing the Application from the injected provider to
 * the module's provideSharedPreferences; a null result becomes a NullPointerException.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Application> application;

    public PreferencesFactory(NetworkModule module, Provider<Application> application) {
        // Both arguments must be non-null; these asserts check this only when assertions are
        // enabled.
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
    }

    public SharedPreferences get() {
        // Nothing is cached here, so every get calls the module again.
        SharedPreferences provided = module.provideSharedPreferences(application.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SharedPreferences> create(NetworkModule module, Provider<Application> application) {
        return new PreferencesFactory(module, application);
    }
}
