/*
 * Supplies a SessionManager on demand by passing the Application from the injected provider to the
 * module's provideUserSession; a null result becomes a NullPointerException.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.data.SessionManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountFactory implements Factory {
    private final NetworkModule module;
    private final Provider<Application> application;

    public AccountFactory(NetworkModule module, Provider<Application> application) {
        // Both arguments must be non-null; these asserts check this only when assertions are
        // enabled.
        assert module != null;
        this.module = module;
        assert application != null;
        this.application = application;
    }

    public SessionManager get() {
        // Nothing is cached here, so every get calls the module again.
        SessionManager provided = module.provideUserSession(application.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SessionManager> create(NetworkModule module, Provider<Application> application) {
        return new AccountFactory(module, application);
    }
}
