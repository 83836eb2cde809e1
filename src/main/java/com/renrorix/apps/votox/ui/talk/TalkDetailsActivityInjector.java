/*
 * Dagger members injector for TalkDetailsActivity. inject runs the BaseActivity injector first,
 * then assigns session, imageLoader, backgroundTransform, service and realm, each taken from its
 * own provider. Every inject call asks each provider again, so whether two activities share an
 * object is decided by the providers' scope. injectMembers is only a pass-through to inject.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;

public final class TalkDetailsActivityInjector implements dagger.MembersInjector<TalkDetailsActivity> {
    private final dagger.MembersInjector<BaseActivity> baseInjector;
    private final javax.inject.Provider<SessionManager> dataStore;
    private final javax.inject.Provider<com.squareup.picasso.Picasso> bus;
    /**
     * Supplies the BlurTransform that inject stores in backgroundTransform.
     */
    private final javax.inject.Provider<BlurTransform> appPreferences;
    private final javax.inject.Provider<VotoxService> votoxService;
    private final javax.inject.Provider<io.realm.Realm> realm;

    @Override
    public void injectMembers(TalkDetailsActivity instance) {
        inject(instance);
    }

    public TalkDetailsActivityInjector(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus, javax.inject.Provider<BlurTransform> appPreferences, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<io.realm.Realm> realm) {
        // These checks run only with assertions enabled. If they are disabled, a null provider is
        // kept and fails on its first get() inside inject.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dataStore != null;
        this.dataStore = dataStore;
        assert bus != null;
        this.bus = bus;
        assert appPreferences != null;
        this.appPreferences = appPreferences;
        assert votoxService != null;
        this.votoxService = votoxService;
        assert realm != null;
        this.realm = realm;
    }

    public void inject(TalkDetailsActivity instance) {
        if (instance != null) {
            // Inherited BaseActivity members are injected before this activity's own fields.
            this.baseInjector.injectMembers(instance);
            instance.session = this.dataStore.get();
            instance.imageLoader = this.bus.get();
            instance.backgroundTransform = this.appPreferences.get();
            instance.service = this.votoxService.get();
            // A Realm is taken from its provider on every injection; whether it is a new instance
            // or a shared one depends on that provider.
            instance.realm = this.realm.get();
            return;
        }
        // A null instance is refused with an explicit message.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * Static factory that takes the same six arguments, in the same order, as the constructor.
     */
    public static dagger.MembersInjector<TalkDetailsActivity> create(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<SessionManager> dataStore, javax.inject.Provider<com.squareup.picasso.Picasso> bus, javax.inject.Provider<BlurTransform> appPreferences, javax.inject.Provider<VotoxService> votoxService, javax.inject.Provider<io.realm.Realm> realm) {
        return new TalkDetailsActivityInjector(baseInjector, dataStore, bus, appPreferences, votoxService, realm);
    }
}
