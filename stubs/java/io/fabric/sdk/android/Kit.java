// Stand-in for Fabric's io.fabric.sdk.android.Kit: a library that Fabric.with(..) starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context context;

    void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
