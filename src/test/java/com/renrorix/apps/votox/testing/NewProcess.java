package com.renrorix.apps.votox.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * Robolectric creates the application anew for each test in one JVM, where a device starts a new
 * process: the app's process-wide default EventBus, installed once in VotoxApplication.onCreate, is
 * dropped before each test's application is created, as a new process would start without it.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
