/*
 * Fills the dependency fields of the sign-up activity in a fixed order. The base-activity injector
 * runs first, then the service, session, Gson and location-provider fields are set, each taken
 * from its own provider at injection time. create and the constructor build the same injector, and
 * injectMembers routes an untyped object through injectActivity.
 */
package com.renrorix.apps.votox.ui.signin;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;
import com.renrorix.location.LocationProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SignupActivityInjector
implements MembersInjector {
    private final MembersInjector<BaseActivity> membersInjector;
    private final Provider<VotoxService> votoxService;
    /**
     * This provider supplies the SessionManager that ends up in the activity's userRepository
     * field.
     */
    private final Provider<SessionManager> dataManager;
    private final Provider<com.google.gson.Gson> gson;
    private final Provider<LocationProvider> locationHelper;

    @Override
    public void injectMembers(Object object) {
        // The cast fails with ClassCastException for any object other than a SignupActivity.
        this.injectActivity((SignupActivity)object);
    }

    public SignupActivityInjector(MembersInjector<BaseActivity> membersInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager, Provider<com.google.gson.Gson> gson, Provider<LocationProvider> locationHelper) {
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (votoxService != null);
        this.votoxService = votoxService;
        assert (dataManager != null);
        this.dataManager = dataManager;
        assert (gson != null);
        this.gson = gson;
        assert (locationHelper != null);
        this.locationHelper = locationHelper;
    }

    public void injectActivity(SignupActivity signupActivity) {
        if (signupActivity == null) {
            // A null activity stops injection before any provider is asked for a value.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseActivity members are filled before the sign-up fields, in base-then-subclass order.
        this.membersInjector.injectMembers(signupActivity);
        signupActivity.votoxService = this.votoxService.get();
        signupActivity.userRepository = this.dataManager.get();
        signupActivity.gson = this.gson.get();
        signupActivity.locationProvider = this.locationHelper.get();
    }

    public static MembersInjector<SignupActivity> create(MembersInjector<BaseActivity> membersInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager, Provider<com.google.gson.Gson> gson, Provider<LocationProvider> locationHelper) {
        return new SignupActivityInjector(membersInjector, votoxService, dataManager, gson, locationHelper);
    }
}
