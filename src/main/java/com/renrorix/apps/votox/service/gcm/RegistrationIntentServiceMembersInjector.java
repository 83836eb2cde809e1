/*
 * Dagger members injector for RegistrationIntentService. injectRegistrationIntentService runs the
 * IntentService injector first, then sets session and votoxService from their providers.
 * injectMembers casts any instance to RegistrationIntentService and delegates. create builds an
 * injector from the three providers.
 */
package com.renrorix.apps.votox.service.gcm;

import android.app.IntentService;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationIntentServiceMembersInjector implements MembersInjector {

    private final MembersInjector<IntentService> serviceProvider;
    private final Provider<SessionManager> sessionProvider;
    private final Provider<VotoxService> votoxServiceProvider;

    @Override
    public void injectMembers(Object instance) {
        injectRegistrationIntentService((RegistrationIntentService) instance);
    }

    /**
     * The asserts guard against null only when assertions are enabled; otherwise a null provider
     * fails later, at injection time.
     */
    public RegistrationIntentServiceMembersInjector(MembersInjector<IntentService> serviceProvider, Provider<SessionManager> sessionProvider, Provider<VotoxService> votoxServiceProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert votoxServiceProvider != null;
        this.votoxServiceProvider = votoxServiceProvider;
    }

    public void injectRegistrationIntentService(RegistrationIntentService instance) {
        // Null is rejected before any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, then this class's two fields.
        serviceProvider.injectMembers(instance);
        instance.session = sessionProvider.get();
        instance.votoxService = votoxServiceProvider.get();
    }

    public static MembersInjector<RegistrationIntentService> create(MembersInjector<IntentService> serviceProvider, Provider<SessionManager> sessionProvider, Provider<VotoxService> votoxServiceProvider) {
        return new RegistrationIntentServiceMembersInjector(serviceProvider, sessionProvider, votoxServiceProvider);
    }
}
