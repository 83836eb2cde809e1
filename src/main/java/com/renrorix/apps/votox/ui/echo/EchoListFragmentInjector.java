/*
 * Dagger members injector for EchoListFragment. An injection first runs the BaseToolbarFragment
 * injector, then fills the fragment's fields from the providers: bus fills picasso, votoxService
 * fills votoxService, and settings fills accountManager. Providers are stored instead of values,
 * so each injection calls get() and receives whatever each binding supplies at that moment.
 */
package com.renrorix.apps.votox.ui.echo;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment;

public final class EchoListFragmentInjector implements dagger.MembersInjector {

    private final dagger.MembersInjector<BaseToolbarFragment> baseInjector;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> bus;
    private final javax.inject.Provider<VotoxService> votoxService;
    private final javax.inject.Provider<SessionManager> settings;

    @Override
    public void injectMembers(Object instance) {
        // The raw interface takes Object; anything other than an EchoListFragment fails the cast
        // with ClassCastException.
        injectEchoListFragment((EchoListFragment) instance);
    }

    public EchoListFragmentInjector(dagger.MembersInjector<BaseToolbarFragment> baseInjector,
                                    javax.inject.Provider<com.squareup.picasso.Picasso> bus,
                                    javax.inject.Provider<VotoxService> votoxService,
                                    javax.inject.Provider<SessionManager> settings) {
        // These asserts are checked only when assertions are enabled; otherwise a null provider is
        // stored and fails with NullPointerException on first use.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert bus != null;
        this.bus = bus;
        assert votoxService != null;
        this.votoxService = votoxService;
        assert settings != null;
        this.settings = settings;
    }

    public void injectEchoListFragment(EchoListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected before this class's own fields.
        baseInjector.injectMembers(instance);
        instance.picasso = bus.get();
        instance.votoxService = votoxService.get();
        instance.accountManager = settings.get();
    }

    public static dagger.MembersInjector<EchoListFragment> create(dagger.MembersInjector<BaseToolbarFragment> baseInjector,
                                                 javax.inject.Provider<com.squareup.picasso.Picasso> bus,
                                                 javax.inject.Provider<VotoxService> votoxService,
                                                 javax.inject.Provider<SessionManager> settings) {
        return new EchoListFragmentInjector(baseInjector, bus, votoxService, settings);
    }
}
