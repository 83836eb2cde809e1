package com.renrorix.apps.votox.ui.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * AppCompat's TintResources is built without a class loader, so it falls back to the JVM's system
 * loader, which under the test classpath holds a second, unsandboxed android-all: framework
 * drawables (a ProgressDialog's spinner) then fail to inflate. This points it at the sandbox's loader.
 */
public final class SandboxResources {

    private SandboxResources() {
    }

    /** Brings up an Activity as AppHost.start does, with the sandbox's loader set once it is created. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        use(controller.get());
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static void use(Activity activity) {
        ReflectionHelpers.setField(activity.getResources(), "mClassLoader", Drawable.class.getClassLoader());
        ReflectionHelpers.setField(activity.getResources(), "mDrawableInflater", null);
    }
}
