package com.renrorix.apps.votox.ui.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import org.robolectric.util.ReflectionHelpers;

/**
 * AppCompat's TintResources is built without a class loader, so it falls back to the JVM's system
 * loader, which under the test classpath holds a second, unsandboxed android-all: framework
 * drawables (a ProgressDialog's spinner) then fail to inflate. This points it at the sandbox's loader.
 */
public final class SandboxResources {

    private SandboxResources() {
    }

    public static void use(Activity activity) {
        ReflectionHelpers.setField(activity.getResources(), "mClassLoader", Drawable.class.getClassLoader());
        ReflectionHelpers.setField(activity.getResources(), "mDrawableInflater", null);
    }
}
