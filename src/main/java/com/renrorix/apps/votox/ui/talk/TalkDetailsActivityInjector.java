package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;

/**
 * Fills five injected fields on the activity after the BaseActivity injector has run.
 */
public final class TalkDetailsActivityInjector implements a.a_2<TalkDetailsActivity> {
    private final a.a_2<BaseActivity> baseInjector;
    private final c.a.a_2<SessionManager> dataStore;
    private final c.a.a_2<com.squareup.a.ad> bus;
    private final c.a.a_2<BlurTransform> appPreferences;
    private final c.a.a_2<VotoxService> votoxService;
    private final c.a.a_2<io.realm.x> realm;

    @Override
    public void injectMembers(TalkDetailsActivity instance) {
        inject(instance);
    }

    public TalkDetailsActivityInjector(a.a_2<BaseActivity> baseInjector, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus, c.a.a_2<BlurTransform> appPreferences, c.a.a_2<VotoxService> votoxService, c.a.a_2<io.realm.x> realm) {
        // Asserts are checked only when assertions are enabled. Without them, a null provider
        // fails on the first inject instead of here.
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
            // The base injector runs first, so the BaseActivity members are set before the five
            // below.
            this.baseInjector.injectMembers(instance);
            // Each member is filled by provider type, not by provider field name. For example,
            // appPreferences fills backgroundTransform. Every provider is read on each inject
            // call.
            instance.session = this.dataStore.b();
            instance.imageLoader = this.bus.b();
            instance.backgroundTransform = this.appPreferences.b();
            instance.service = this.votoxService.b();
            instance.realm = this.realm.b();
            return;
        }
        // A null instance throws here, before any provider is read.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static a.a_2<TalkDetailsActivity> create(a.a_2<BaseActivity> baseInjector, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus, c.a.a_2<BlurTransform> appPreferences, c.a.a_2<VotoxService> votoxService, c.a.a_2<io.realm.x> realm) {
        return new TalkDetailsActivityInjector(baseInjector, dataStore, bus, appPreferences, votoxService, realm);
    }
}
