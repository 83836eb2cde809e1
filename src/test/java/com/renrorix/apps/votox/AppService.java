package com.renrorix.apps.votox;

import com.renrorix.apps.votox.data.api.VotoxService;

import org.robolectric.RuntimeEnvironment;

/** The VotoxService of this test's application, for tests that act as a peer or check the backend. */
public final class AppService {

    private AppService() {
    }

    public static VotoxService get() {
        return ((VotoxApplication) RuntimeEnvironment.getApplication()).votoxService;
    }
}
