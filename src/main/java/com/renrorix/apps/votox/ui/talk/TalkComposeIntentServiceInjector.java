package com.renrorix.apps.votox.ui.talk;

import android.app.IntentService;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

/**
 * Fills the service's injected fields from four providers. One injector can be reused for any
 * number of services.
 */
public final class TalkComposeIntentServiceInjector implements a.a_2<TalkComposeIntentService> {
    private final a.a_2<IntentService> baseInjector;
    private final c.a.a_2<VotoxService> votoxService;
    private final c.a.a_2<SessionManager> dataStore;
    private final c.a.a_2<com.squareup.a.ad> bus;

    @Override
    public void injectMembers(TalkComposeIntentService instance) {
        inject(instance);
    }

    public TalkComposeIntentServiceInjector(a.a_2<IntentService> baseInjector, c.a.a_2<VotoxService> votoxService, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails only when inject first reads it.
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
            // The base injector runs first, so the IntentService members are set before this
            // class's own fields.
            this.baseInjector.injectMembers(instance);
            // Each provider is read again on every inject call.
            instance.apiService = this.votoxService.b();
            instance.userSession = this.dataStore.b();
            instance.picasso = this.bus.b();
            return;
        }
        // A null instance is rejected here, before any provider is read.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static a.a_2<TalkComposeIntentService> create(a.a_2<IntentService> baseInjector, c.a.a_2<VotoxService> votoxService, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus) {
        return new TalkComposeIntentServiceInjector(baseInjector, votoxService, dataStore, bus);
    }
}
