/*
 * Dagger members injector that fills the fields of a TalkComposeIntentService. inject first runs
 * the injector for the IntentService base class, then pulls one value from each provider into
 * apiService, userSession and picasso. The providers are queried on every inject call, so whether
 * instances are shared depends on how each provider is scoped. injectMembers only delegates to
 * inject.
 */
package com.renrorix.apps.votox.ui.talk;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

public final class TalkComposeIntentServiceInjector implements dagger.MembersInjector<TalkComposeIntentService> {
    private final dagger.MembersInjector<IntentService> baseInjector;
    private final javax.inject.Provider<VotoxService> votoxService;
    private final javax.inject.Provider<SessionManager> dataStore;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> bus;

    @Override
    public void injectMembers(TalkComposeIntentService instance) {
        inject(instance);
    }

    public TalkComposeIntentServiceInjector(dagger.MembersInjector<IntentService> baseInjector, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // here and fails later, at get() inside inject.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert votoxService != null;
        this.votoxService = votoxService;
        assert dataStore != null;
        this.dataStore = dataStore;
        assert bus != null;
        this.bus = bus;
    }

    public void inject(TalkComposeIntentService instance) {
        if (instance != null) {
            // Base-class members are injected before this class's own fields.
            this.baseInjector.injectMembers(instance);
            instance.apiService = this.votoxService.get();
            instance.userSession = this.dataStore.get();
            instance.picasso = this.bus.get();
            return;
        }
        // A null instance is rejected with an explicit message instead of being skipped.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * Static factory that takes the same four arguments, in the same order, as the constructor.
     */
    public static dagger.MembersInjector<TalkComposeIntentService> create(dagger.MembersInjector<IntentService> baseInjector, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus) {
        return new TalkComposeIntentServiceInjector(baseInjector, votoxService, dataStore, bus);
    }
}
