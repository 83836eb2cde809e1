// Stand-in for Google Play Services' com.google.android.gms.gcm.GcmReceiver: the receiver of
// pushes, and deliver(..), the way a push comes in here (the backend stand-in calls it where the
// real GCM connection would broadcast). It builds the com.google.android.c2dm.intent.RECEIVE
// intent for the app's package and starts the service that the manifest declares for that action
// (the app's GcmListenerService).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private static final String TAG = "GcmReceiver";

    public static void deliver(Context context, String from, Bundle data) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtras(data);
        intent.putExtra("from", from);
        new GcmReceiver().onReceive(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(ACTION_RECEIVE);
        service.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        if (services == null || services.isEmpty()) {
            Log.e(TAG, "No service declared for " + ACTION_RECEIVE + " in " + context.getPackageName());
            return;
        }
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        service.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        context.startService(service);
    }
}
