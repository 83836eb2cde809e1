package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.SessionManager;

public final class LikersActivityInjector implements a.a_2 {
    private final a.a_2<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector;

    private final c.a.a_2<com.renrorix.apps.votox.data.api.VotoxService> log;

    private final c.a.a_2<SessionManager> mDataManager;

    @Override
    public void injectMembers(Object object) {
        injectActivity((LikersActivity) object);
    }

    public LikersActivityInjector(a.a_2<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector, c.a.a_2<com.renrorix.apps.votox.data.api.VotoxService> log, c.a.a_2<SessionManager> mDataManager) {
        // These asserts only run when assertions are enabled; otherwise a null argument is stored
        // and fails later, during injection.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert log != null;
        this.log = log;
        assert mDataManager != null;
        this.mDataManager = mDataManager;
    }

    /**
     * A null activity fails fast before anything is set. Base members are filled first, then this
     * activity's two fields.
     */
    public void injectActivity(LikersActivity object) {
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(object);
        object.votoxService = log.b();
        object.dataManager = mDataManager.b();
    }

    public static a.a_2<LikersActivity> create(a.a_2<com.renrorix.apps.votox.ui.base.BaseActivity> baseInjector, c.a.a_2<com.renrorix.apps.votox.data.api.VotoxService> log, c.a.a_2<SessionManager> mDataManager) {
        return new LikersActivityInjector(baseInjector, log, mDataManager);
    }
}
