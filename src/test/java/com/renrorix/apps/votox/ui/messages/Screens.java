package com.renrorix.apps.votox.ui.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings screens up as AppHost.start does and takes them down again after the test, so that the
 * Realm instances they hold are closed before the next test's application opens its store.
 */
class Screens {

    private final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        started.add(controller);
        return controller.get();
    }

    void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
