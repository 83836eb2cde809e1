/*
 * Dagger members injector for TalkComposeView. inject first lets the RelativeLayout base injector
 * handle inherited members, then sets votoxDataStore, picasso and votoxService from their
 * providers. get() is called on each provider every time inject runs, so any sharing between views
 * comes from the providers' scoping. injectMembers simply delegates to inject.
 */
package com.renrorix.apps.votox.ui.talk;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

public final class TalkComposeViewInjector implements dagger.MembersInjector<TalkComposeView> {
    private final dagger.MembersInjector<RelativeLayout> baseInjector;
    private final javax.inject.Provider<SessionManager> dataStore;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> bus;
    private final javax.inject.Provider<VotoxService> votoxService;

    @Override
    public void injectMembers(TalkComposeView instance) {
        inject(instance);
    }

    public TalkComposeViewInjector(dagger.MembersInjector<RelativeLayout> baseInjector, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus, javax.inject.Provider<VotoxService> votoxService) {
        // Asserts only run when assertions are enabled. Without them a null provider is accepted
        // here and surfaces as a NullPointerException on the first inject.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dataStore != null;
        this.dataStore = dataStore;
        assert bus != null;
        this.bus = bus;
        assert votoxService != null;
        this.votoxService = votoxService;
    }

    public void inject(TalkComposeView instance) {
        if (instance != null) {
            // Base members are filled before this view's own fields.
            this.baseInjector.injectMembers(instance);
            instance.votoxDataStore = this.dataStore.get();
            instance.picasso = this.bus.get();
            instance.votoxService = this.votoxService.get();
            return;
        }
        // A null target is refused with an explicit NullPointerException.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * Factory with the same parameter order as the constructor: base injector, then data store,
     * picture loader and service providers.
     */
    public static dagger.MembersInjector<TalkComposeView> create(dagger.MembersInjector<RelativeLayout> baseInjector, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus, javax.inject.Provider<VotoxService> votoxService) {
        return new TalkComposeViewInjector(baseInjector, dataStore, bus, votoxService);
    }
}
