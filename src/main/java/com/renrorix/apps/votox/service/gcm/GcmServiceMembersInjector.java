package com.renrorix.apps.votox.service.gcm;

import com.google.gson.f;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.a.ad;

/**
 * Fills the fields of a GcmService from one provider each. The provider names do not always match
 * the field they fill, so go by the assignments below.
 */
public final class GcmServiceMembersInjector implements a.a_2 {

    private final a.a_2<com.google.android.gms.gcm.a_2> gcmProvider;
    private final c.a.a_2<VotoxService> votoxServiceProvider;
    private final c.a.a_2<SessionManager> sessionProvider;
    private final c.a.a_2<f> gsonProvider;
    private final c.a.a_2<ad> busProvider;
    private final c.a.a_2<RtcClient> rtcSessionProvider;
    private final c.a.a_2<RingtonePlayer> rtcCallManagerProvider;
    private final c.a.a_2<SoundPlayer> repositoryProvider;

    @Override
    public void injectMembers(Object instance) {
        injectGcmService((GcmService) instance);
    }

    public GcmServiceMembersInjector(a.a_2<com.google.android.gms.gcm.a_2> gcmProvider, c.a.a_2<VotoxService> votoxServiceProvider, c.a.a_2<SessionManager> sessionProvider, c.a.a_2<f> gsonProvider, c.a.a_2<ad> busProvider, c.a.a_2<RtcClient> rtcSessionProvider, c.a.a_2<RingtonePlayer> rtcCallManagerProvider, c.a.a_2<SoundPlayer> repositoryProvider) {
        // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
        // caught only when it is first used.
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
        // A null instance fails here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base members are injected first and the fields after. If a provider throws, the
        // fields after it stay unset.
        gcmProvider.injectMembers(instance);
        instance.votoxService = votoxServiceProvider.b();
        instance.sessionManager = sessionProvider.b();
        instance.gson = gsonProvider.b();
        instance.imageLoader = busProvider.b();
        instance.rtcClient = rtcSessionProvider.b();
        instance.ringtonePlayer = rtcCallManagerProvider.b();
        instance.soundPlayer = repositoryProvider.b();
    }

    /**
     * Same as the constructor, but returned as the interface type.
     */
    public static a.a_2<GcmService> create(a.a_2<com.google.android.gms.gcm.a_2> gcmProvider, c.a.a_2<VotoxService> votoxServiceProvider, c.a.a_2<SessionManager> sessionProvider, c.a.a_2<f> gsonProvider, c.a.a_2<ad> busProvider, c.a.a_2<RtcClient> rtcSessionProvider, c.a.a_2<RingtonePlayer> rtcCallManagerProvider, c.a.a_2<SoundPlayer> repositoryProvider) {
        return new GcmServiceMembersInjector(gcmProvider, votoxServiceProvider, sessionProvider, gsonProvider, busProvider, rtcSessionProvider, rtcCallManagerProvider, repositoryProvider);
    }
}
