/*
 * Fills the dependency fields of the in-app item shop activity. The base-activity injector runs
 * first, then the activity's service and user fields are set from two providers. create and the
 * constructor build the same injector, and injectMembers or injectActivity does the work each time
 * an activity needs its fields.
 */
package com.renrorix.apps.votox.ui.shop;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.ui.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InAppItemShopActivityInjector
implements MembersInjector {
    /**
     * Injector for the BaseActivity part, run before the shop's own fields are set.
     */
    private final MembersInjector<BaseActivity> membersInjector;
    private final Provider<VotoxService> votoxService;
    private final Provider<SessionManager> dataManager;

    @Override
    public void injectMembers(Object object) {
        // Any argument that is not an InAppItemShopActivity fails here with ClassCastException.
        this.injectActivity((InAppItemShopActivity)object);
    }

    public InAppItemShopActivityInjector(MembersInjector<BaseActivity> membersInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager) {
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (votoxService != null);
        this.votoxService = votoxService;
        assert (dataManager != null);
        this.dataManager = dataManager;
    }

    public void injectActivity(InAppItemShopActivity inAppItemShopActivity) {
        if (inAppItemShopActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fields come first, so inherited members are ready before the subclass fields are
        // assigned.
        this.membersInjector.injectMembers(inAppItemShopActivity);
        inAppItemShopActivity.service = this.votoxService.get();
        inAppItemShopActivity.user = this.dataManager.get();
    }

    public static MembersInjector<InAppItemShopActivity> create(MembersInjector<BaseActivity> membersInjector, Provider<VotoxService> votoxService, Provider<SessionManager> dataManager) {
        return new InAppItemShopActivityInjector(membersInjector, votoxService, dataManager);
    }
}
