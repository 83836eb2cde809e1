/*
 * Holds the VotoxApplication passed to its constructor and exposes it as a plain Application for
 * injection.
 */
package com.renrorix.apps.votox.di;

import android.app.Application;

import com.renrorix.apps.votox.VotoxApplication;

public class ApplicationModule {
    private final VotoxApplication application;

    public ApplicationModule(VotoxApplication application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }
}
