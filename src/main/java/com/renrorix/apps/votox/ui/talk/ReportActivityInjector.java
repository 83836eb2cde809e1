/*
 * Fills a ReportActivity's injectable fields. BaseActivity's injector runs first, then
 * votoxService is taken from the provider held in log and session from the provider held in
 * mDataManager. injectMembers casts its untyped argument to ReportActivity, and create is a static
 * factory that calls the constructor.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.api.VotoxService;

public final class ReportActivityInjector implements dagger.MembersInjector {
    private final dagger.MembersInjector<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector;

    private final javax.inject.Provider<VotoxService> log;

    private final javax.inject.Provider<SessionManager> mDataManager;

    @Override
    public void injectMembers(Object object) {
        injectActivity((ReportActivity) object);
    }

    public ReportActivityInjector(dagger.MembersInjector<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector, javax.inject.Provider<VotoxService> log, javax.inject.Provider<SessionManager> mDataManager) {
        // These asserts are checked only with JVM assertions enabled, so a null provider otherwise
        // surfaces later, when injectActivity calls it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert log != null;
        this.log = log;
        assert mDataManager != null;
        this.mDataManager = mDataManager;
    }

    public void injectActivity(ReportActivity object) {
        // A null target is rejected up front with an explicit message, before the base injector is
        // called on it.
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(object);
        // Both providers are queried on every injection; whether an instance is reused follows
        // each provider's scope.
        object.votoxService = log.get();
        object.session = mDataManager.get();
    }

    public static dagger.MembersInjector<ReportActivity> create(dagger.MembersInjector<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector, javax.inject.Provider<VotoxService> log, javax.inject.Provider<SessionManager> mDataManager) {
        return new ReportActivityInjector(baseInjector, log, mDataManager);
    }
}
