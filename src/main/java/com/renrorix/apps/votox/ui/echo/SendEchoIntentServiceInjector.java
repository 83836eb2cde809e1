/*
 * Dagger members injector for SendEchoIntentService. Each injection first runs the IntentService
 * injector, then assigns votoxService, session and gson from their providers; the settings
 * provider fills the session field. Providers are kept instead of values, so every injection calls
 * get() again and takes whatever each binding supplies then.
 */
package com.renrorix.apps.votox.ui.echo;

import android.app.IntentService;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

public final class SendEchoIntentServiceInjector implements dagger.MembersInjector {

    private final dagger.MembersInjector<IntentService> intentServiceInjector;
    private final javax.inject.Provider<VotoxService> votoxService;
    private final javax.inject.Provider<SessionManager> settings;
    private final javax.inject.Provider<com.google.gson.Gson> gson;

    @Override
    public void injectMembers(Object instance) {
        // The raw interface passes Object; anything other than a SendEchoIntentService fails the
        // cast with ClassCastException.
        injectSendEchoIntentService((SendEchoIntentService) instance);
    }

    public SendEchoIntentServiceInjector(dagger.MembersInjector<IntentService> intentServiceInjector,
                                         javax.inject.Provider<VotoxService> votoxService,
                                         javax.inject.Provider<SessionManager> settings,
                                         javax.inject.Provider<com.google.gson.Gson> gson) {
        // These asserts are checked only when assertions are enabled; otherwise a null provider is
        // stored and fails with NullPointerException on the first injection.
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
        // The explicit null check gives a clear message instead of a failure inside the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        intentServiceInjector.injectMembers(instance);
        instance.votoxService = votoxService.get();
        instance.session = settings.get();
        instance.gson = gson.get();
    }

    public static dagger.MembersInjector<SendEchoIntentService> create(dagger.MembersInjector<IntentService> intentServiceInjector,
                                                      javax.inject.Provider<VotoxService> votoxService,
                                                      javax.inject.Provider<SessionManager> settings,
                                                      javax.inject.Provider<com.google.gson.Gson> gson) {
        return new SendEchoIntentServiceInjector(intentServiceInjector, votoxService, settings, gson);
    }
}
