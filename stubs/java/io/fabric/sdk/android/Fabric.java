// Stand-in for Fabric's io.fabric.sdk.android.Fabric: keeps the kits handed to with(..), once per
// process as the real one does (a later call keeps the first kits), and logs their start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {

    static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Fabric fabric = new Fabric();
                    for (Kit kit : kits) {
                        fabric.kits.put(kit.getClass(), kit);
                    }
                    for (Kit kit : kits) {
                        kit.initialize(context.getApplicationContext());
                        Log.d(TAG, "Initialized " + kit.getClass().getName());
                    }
                    singleton = fabric;
                }
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static <T extends Kit> T getKit(Class<T> cls) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return cls.cast(singleton.kits.get(cls));
    }
}
