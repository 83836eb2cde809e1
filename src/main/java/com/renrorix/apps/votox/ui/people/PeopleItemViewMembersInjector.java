/*
 * Dagger members injector for PeopleItemView. It first runs the RelativeLayout injector for
 * inherited members, then sets the view's session and picasso fields from their providers. Every
 * injectMembers call asks the providers again, so the bindings' scopes decide whether views share
 * one instance.
 */
package com.renrorix.apps.votox.ui.people;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.SessionManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PeopleItemViewMembersInjector implements MembersInjector<PeopleItemView> {
    private final MembersInjector<RelativeLayout> viewInjector;
    private final Provider<SessionManager> dataProvider;
    private final Provider<Picasso> busProvider;

    public PeopleItemViewMembersInjector(MembersInjector<RelativeLayout> viewInjector,
                                         Provider<SessionManager> dataProvider,
                                         Provider<Picasso> busProvider) {
        // These asserts only run when JVM assertions are enabled. Otherwise a null provider is
        // accepted here and fails later, during injection.
        assert viewInjector != null;
        this.viewInjector = viewInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(PeopleItemView instance) {
        // A null target is rejected at once, before any injector or provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected before this class's own fields.
        viewInjector.injectMembers(instance);
        // The field is assigned directly, so session must not be private in PeopleItemView.
        instance.session = dataProvider.get();
        // picasso is filled from busProvider, the provider of type Picasso.
        instance.picasso = busProvider.get();
    }

    public static MembersInjector<PeopleItemView> create(MembersInjector<RelativeLayout> viewInjector,
                                                         Provider<SessionManager> dataProvider,
                                                         Provider<Picasso> busProvider) {
        return new PeopleItemViewMembersInjector(viewInjector, dataProvider, busProvider);
    }
}
