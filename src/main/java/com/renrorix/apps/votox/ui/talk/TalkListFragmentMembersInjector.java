/*
 * Dagger members injector for TalkListFragment. After the base Fragment injector runs, it fills
 * four fields from their providers: talkService from VotoxService, session from SessionManager,
 * locationProvider from LocationProvider and realm from the Realm provider. The provider field
 * names differ from the injected field names, so the constructor argument order decides which
 * provider feeds which field.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.location.LocationProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TalkListFragmentMembersInjector implements MembersInjector<TalkListFragment> {
    private final MembersInjector<Fragment> baseInjector;
    private final Provider<VotoxService> serviceProvider;
    private final Provider<SessionManager> repositoryProvider;
    private final Provider<LocationProvider> settingsProvider;
    private final Provider<io.realm.Realm> realmProvider;

    public TalkListFragmentMembersInjector(MembersInjector<Fragment> baseInjector,
                                           Provider<VotoxService> serviceProvider,
                                           Provider<SessionManager> repositoryProvider, Provider<LocationProvider> settingsProvider, Provider<io.realm.Realm> realmProvider) {
        // Each assert guards one argument but runs only when assertions are enabled.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    @Override
    public void injectMembers(TalkListFragment instance) {
        // A null target is rejected with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base injection runs first so Fragment-level fields are set before these assignments.
        baseInjector.injectMembers(instance);
        instance.talkService = serviceProvider.get();
        instance.session = repositoryProvider.get();
        instance.locationProvider = settingsProvider.get();
        // Each get() runs once per injection, so one TalkListFragment receives one Realm from this
        // provider.
        instance.realm = realmProvider.get();
    }

    /**
     * Static factory that takes its arguments in the same order as the constructor.
     */
    public static MembersInjector<TalkListFragment> create(MembersInjector<Fragment> baseInjector,
                                                           Provider<VotoxService> serviceProvider,
                                                           Provider<SessionManager> repositoryProvider, Provider<LocationProvider> settingsProvider, Provider<io.realm.Realm> realmProvider) {
        return new TalkListFragmentMembersInjector(baseInjector, serviceProvider,
                repositoryProvider, settingsProvider, realmProvider);
    }
}
