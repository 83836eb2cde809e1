package com.renrorix.apps.votox.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the system class loader for android.os.Build$VERSION, which can't initialise
 * outside Robolectric's sandbox, so its schedulers fail to load. This skips that probe: RxJava
 * then runs as on a plain JVM.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
