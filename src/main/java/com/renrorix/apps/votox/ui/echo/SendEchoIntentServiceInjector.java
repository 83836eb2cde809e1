package com.renrorix.apps.votox.ui.echo;

import android.app.IntentService;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

/**
 * Fills a SendEchoIntentService's injected fields. The IntentService-level injection runs before
 * the service's own fields are set.
 */
public final class SendEchoIntentServiceInjector implements a.a_2 {

    private final a.a_2<IntentService> intentServiceInjector;
    private final c.a.a_2<VotoxService> votoxService;
    private final c.a.a_2<SessionManager> settings;
    private final c.a.a_2<com.google.gson.f> gson;

    @Override
    public void injectMembers(Object instance) {
        // A non-SendEchoIntentService argument throws ClassCastException here.
        injectSendEchoIntentService((SendEchoIntentService) instance);
    }

    public SendEchoIntentServiceInjector(a.a_2<IntentService> intentServiceInjector,
                                         c.a.a_2<VotoxService> votoxService,
                                         c.a.a_2<SessionManager> settings,
                                         c.a.a_2<com.google.gson.f> gson) {
        // Checked only when assertions are enabled. Otherwise a null provider fails at injection
        // time instead of here.
        assert intentServiceInjector != null;
        this.intentServiceInjector = intentServiceInjector;
        assert votoxService != null;
        this.votoxService = votoxService;
        assert settings != null;
        this.settings = settings;
        assert gson != null;
        this.gson = gson;
    }

    public void injectSendEchoIntentService(SendEchoIntentService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The order matters: the parent injection comes first, then one value per provider on each
        // call.
        intentServiceInjector.injectMembers(instance);
        instance.votoxService = votoxService.b();
        instance.session = settings.b();
        instance.gson = gson.b();
    }

    public static a.a_2<SendEchoIntentService> create(a.a_2<IntentService> intentServiceInjector,
                                                      c.a.a_2<VotoxService> votoxService,
                                                      c.a.a_2<SessionManager> settings,
                                                      c.a.a_2<com.google.gson.f> gson) {
        return new SendEchoIntentServiceInjector(intentServiceInjector, votoxService, settings, gson);
    }
}
