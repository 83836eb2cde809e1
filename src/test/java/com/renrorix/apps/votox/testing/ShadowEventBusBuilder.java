package com.renrorix.apps.votox.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

/**
 * Robolectric creates the application anew for each test in one JVM, where a device starts a new
 * process: the default EventBus that VotoxApplication.onCreate installs replaces the one a former
 * test's application (or its leftover threads) left, as a new process would start without one.
 */
@Implements(EventBusBuilder.class)
public class ShadowEventBusBuilder {

    @RealObject
    private EventBusBuilder realBuilder;

    @Implementation
    protected EventBus installDefaultEventBus() {
        synchronized (EventBus.class) {
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            return reflector(BuilderReflector.class, realBuilder).installDefaultEventBus();
        }
    }

    @ForType(EventBusBuilder.class)
    interface BuilderReflector {
        @Direct
        EventBus installDefaultEventBus();
    }
}
