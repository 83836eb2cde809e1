/*
 * Dagger members injector for PeopleListFragment. It runs the Fragment supertype injector first,
 * then sets service, userSession and locationProvider from three providers, in that order. Every
 * injectMembers call asks the providers again, so the bindings' scopes decide whether fragments
 * share instances. The fields are assigned directly, so they must stay visible within the package.
 */
package com.renrorix.apps.votox.ui.people;

import android.support.v4.app.Fragment;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.location.LocationProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PeopleListFragmentMembersInjector implements MembersInjector<PeopleListFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<VotoxService> votoxServiceProvider;
    private final Provider<SessionManager> dataProvider;
    /**
     * Its value goes into the fragment's locationProvider field.
     */
    private final Provider<LocationProvider> preferencesProvider;

    public PeopleListFragmentMembersInjector(MembersInjector<Fragment> supertypeInjector,
                                             Provider<VotoxService> votoxServiceProvider,
                                             Provider<SessionManager> dataProvider,
                                             Provider<LocationProvider> preferencesProvider) {
        // These checks only act when assertions are enabled. Without them, a null provider shows
        // up as a NullPointerException on the first injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert votoxServiceProvider != null;
        this.votoxServiceProvider = votoxServiceProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(PeopleListFragment instance) {
        // The null check comes before the supertype injector so that a null target fails with a
        // clear message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base Fragment members are injected before the three fields specific to this fragment.
        supertypeInjector.injectMembers(instance);
        instance.service = votoxServiceProvider.get();
        instance.userSession = dataProvider.get();
        instance.locationProvider = preferencesProvider.get();
    }

    public static MembersInjector<PeopleListFragment> create(MembersInjector<Fragment> supertypeInjector,
                                                             Provider<VotoxService> votoxServiceProvider,
                                                             Provider<SessionManager> dataProvider,
                                                             Provider<LocationProvider> preferencesProvider) {
        return new PeopleListFragmentMembersInjector(supertypeInjector, votoxServiceProvider, dataProvider, preferencesProvider);
    }
}
