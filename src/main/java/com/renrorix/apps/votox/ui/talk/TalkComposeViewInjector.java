package com.renrorix.apps.votox.ui.talk;

import android.widget.RelativeLayout;

import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.data.SessionManager;

/**
 * Fills the view's injected fields from three providers after the RelativeLayout base injector has
 * run.
 */
public final class TalkComposeViewInjector implements a.a_2<TalkComposeView> {
    private final a.a_2<RelativeLayout> baseInjector;
    private final c.a.a_2<SessionManager> dataStore;
    private final c.a.a_2<com.squareup.a.ad> bus;
    private final c.a.a_2<VotoxService> votoxService;

    @Override
    public void injectMembers(TalkComposeView instance) {
        inject(instance);
    }

    public TalkComposeViewInjector(a.a_2<RelativeLayout> baseInjector, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus, c.a.a_2<VotoxService> votoxService) {
        // Asserts are checked only when assertions are enabled. Without them, a null provider
        // surfaces later, at inject time.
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
            // Base members are set first, so the superclass fields are in place before these
            // three.
            this.baseInjector.injectMembers(instance);
            instance.votoxDataStore = this.dataStore.b();
            instance.picasso = this.bus.b();
            instance.votoxService = this.votoxService.b();
            return;
        }
        // A null instance throws here, before any provider is read.
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static a.a_2<TalkComposeView> create(a.a_2<RelativeLayout> baseInjector, c.a.a_2<SessionManager> dataStore, c.a.a_2<com.squareup.a.ad> bus, c.a.a_2<VotoxService> votoxService) {
        return new TalkComposeViewInjector(baseInjector, dataStore, bus, votoxService);
    }
}
