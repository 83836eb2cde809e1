/*
 * Fills a GcmService's fields for Dagger. The constructor stores one provider per dependency.
 * injectGcmService first lets the GcmListenerService injector handle the superclass, then assigns
 * each field from its provider's get(). injectMembers is the untyped entry point that casts and
 * delegates, and create is the factory that builds an instance from the eight providers.
 */
package com.renrorix.apps.votox.service.gcm;

import com.google.gson.Gson;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.picasso.Picasso;
import com.google.android.gms.gcm.GcmListenerService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GcmServiceMembersInjector implements MembersInjector {

    /**
     * Injects the members declared by the GcmListenerService superclass; it runs before this
     * class's own fields are set.
     */
    private final MembersInjector<GcmListenerService> gcmProvider;
    private final Provider<VotoxService> votoxServiceProvider;
    private final Provider<SessionManager> sessionProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * injectGcmService matches each provider to its field by assignment, not by name: this one
     * feeds picasso, rtcSessionProvider feeds callState, rtcCallManagerProvider feeds
     * callController and repositoryProvider feeds alertPlayer.
     */
    private final Provider<Picasso> busProvider;
    private final Provider<RtcClient> rtcSessionProvider;
    private final Provider<RingtonePlayer> rtcCallManagerProvider;
    private final Provider<SoundPlayer> repositoryProvider;

    /**
     * Casts to GcmService, so passing any other type throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectGcmService((GcmService) instance);
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is stored and
     * fails with NullPointerException on the first injection.
     */
    public GcmServiceMembersInjector(MembersInjector<GcmListenerService> gcmProvider, Provider<VotoxService> votoxServiceProvider, Provider<SessionManager> sessionProvider, Provider<Gson> gsonProvider, Provider<Picasso> busProvider, Provider<RtcClient> rtcSessionProvider, Provider<RingtonePlayer> rtcCallManagerProvider, Provider<SoundPlayer> repositoryProvider) {
        assert gcmProvider != null;
        this.gcmProvider = gcmProvider;
        assert votoxServiceProvider != null;
        this.votoxServiceProvider = votoxServiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert rtcSessionProvider != null;
        this.rtcSessionProvider = rtcSessionProvider;
        assert rtcCallManagerProvider != null;
        this.rtcCallManagerProvider = rtcCallManagerProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public void injectGcmService(GcmService instance) {
        // Rejects null before any provider is called, so a failed call creates no dependency.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        gcmProvider.injectMembers(instance);
        // Each field takes a new get() result on every injection; whether that is a shared
        // instance depends on the provider.
        instance.votoxService = votoxServiceProvider.get();
        instance.session = sessionProvider.get();
        instance.gson = gsonProvider.get();
        instance.picasso = busProvider.get();
        instance.callState = rtcSessionProvider.get();
        instance.callController = rtcCallManagerProvider.get();
        instance.alertPlayer = repositoryProvider.get();
    }

    public static MembersInjector<GcmService> create(MembersInjector<GcmListenerService> gcmProvider, Provider<VotoxService> votoxServiceProvider, Provider<SessionManager> sessionProvider, Provider<Gson> gsonProvider, Provider<Picasso> busProvider, Provider<RtcClient> rtcSessionProvider, Provider<RingtonePlayer> rtcCallManagerProvider, Provider<SoundPlayer> repositoryProvider) {
        return new GcmServiceMembersInjector(gcmProvider, votoxServiceProvider, sessionProvider, gsonProvider, busProvider, rtcSessionProvider, rtcCallManagerProvider, repositoryProvider);
    }
}
