/*
 * Extends Application.ActivityLifecycleCallbacks with defaultCallbacks, a shared instance whose
 * seven lifecycle methods do nothing. As an interface field it is implicitly public, static and
 * final, so one object serves every caller that needs callbacks without behaviour.
 */
package com.renrorix.apps.votox.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {

    // Callbacks that ignore every lifecycle event.
    ActivityCallbacks defaultCallbacks = new ActivityCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

}
