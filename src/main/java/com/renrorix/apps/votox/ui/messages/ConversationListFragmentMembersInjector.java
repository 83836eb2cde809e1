/*
 * Dagger members injector for ConversationListFragment. It first runs the injector for the
 * BaseToolbarFragment fields and then fills the fragment's own session field from a SessionManager
 * provider. Both dependencies are fixed at construction, and create only wraps the constructor.
 */
package com.renrorix.apps.votox.ui.messages;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationListFragmentMembersInjector implements MembersInjector<ConversationListFragment> {
    private final MembersInjector<BaseToolbarFragment> baseInjector;
    private final Provider<SessionManager> dataProvider;

    public ConversationListFragmentMembersInjector(
            MembersInjector<BaseToolbarFragment> baseInjector, Provider<SessionManager> dataProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // accepted here and fails later, when injection uses it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(ConversationListFragment instance) {
        injectFields(instance);
    }

    public void injectFields(ConversationListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before this class's own field, so the base part is
        // complete before session is set.
        baseInjector.injectMembers(instance);
        // A provider is asked again on every injection. Whether the same SessionManager comes back
        // depends on how that provider is scoped.
        instance.session = dataProvider.get();
    }

    public static MembersInjector<ConversationListFragment> create(
            MembersInjector<BaseToolbarFragment> baseInjector, Provider<SessionManager> dataProvider) {
        return new ConversationListFragmentMembersInjector(baseInjector, dataProvider);
    }
}
