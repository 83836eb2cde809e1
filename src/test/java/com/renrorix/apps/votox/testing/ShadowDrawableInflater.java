package com.renrorix.apps.votox.testing;

import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AppCompat 23's TintResources is built with the old Resources constructor, which takes the system
 * class loader; outside the sandbox that loader's framework classes are no Drawables, so a drawable
 * named by class (the progress spinner of ProgressDialog) fails to inflate. This loads it from the
 * sandbox, as the app's own class loader would on a device.
 */
@Implements(className = "android.graphics.drawable.DrawableInflater")
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws Exception {
        return Class.forName(className, true, Drawable.class.getClassLoader()).asSubclass(Drawable.class)
                .getConstructor().newInstance();
    }
}
