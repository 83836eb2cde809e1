package com.renrorix.apps.votox.ui.echo;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseToolbarFragment;

/**
 * Fills an EchoListFragment's injected fields. The base-class fields are filled first, then this
 * class's own fields.
 */
public final class EchoListFragmentInjector implements a.a_2 {

    private final a.a_2<BaseToolbarFragment> baseInjector;
    private final c.a.a_2<com.squareup.a.ad> bus;
    private final c.a.a_2<VotoxService> votoxService;
    private final c.a.a_2<SessionManager> settings;

    @Override
    public void injectMembers(Object instance) {
        // A non-EchoListFragment argument throws ClassCastException here.
        injectEchoListFragment((EchoListFragment) instance);
    }

    public EchoListFragmentInjector(a.a_2<BaseToolbarFragment> baseInjector,
                                    c.a.a_2<com.squareup.a.ad> bus,
                                    c.a.a_2<VotoxService> votoxService,
                                    c.a.a_2<SessionManager> settings) {
        // These asserts run only when assertions are enabled. Without them a null provider is
        // stored and throws NullPointerException at injection.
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
        // The base injector runs first, so the subclass fields are set last. Each provider is
        // asked once per injection.
        baseInjector.injectMembers(instance);
        instance.picasso = bus.b();
        instance.votoxService = votoxService.b();
        instance.accountManager = settings.b();
    }

    public static a.a_2<EchoListFragment> create(a.a_2<BaseToolbarFragment> baseInjector,
                                                 c.a.a_2<com.squareup.a.ad> bus,
                                                 c.a.a_2<VotoxService> votoxService,
                                                 c.a.a_2<SessionManager> settings) {
        return new EchoListFragmentInjector(baseInjector, bus, votoxService, settings);
    }
}
