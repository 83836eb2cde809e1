// Stand-in for Google Play Services' com.google.android.gms.gcm.GcmListenerService: a Service
// that, started with a com.google.android.c2dm.intent.RECEIVE intent (see GcmReceiver), hands the
// push to onMessageReceived(from, data) on a worker thread, as the real service does; the other
// message types go to their callbacks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    stopSelfResult(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !GcmReceiver.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String messageType = extras.getString("message_type");
        extras.remove("message_type");
        // Every gcm-type message goes to onMessageReceived here; the real service shows a
        // notification payload itself when the app is in the background.
        if (messageType == null || "gcm".equals(messageType)) {
            String from = extras.getString("from");
            extras.remove("from");
            onMessageReceived(from, extras);
        } else if ("deleted_messages".equals(messageType)) {
            onDeletedMessages();
        } else if ("send_event".equals(messageType)) {
            onMessageSent(extras.getString("google.message_id"));
        } else if ("send_error".equals(messageType)) {
            onSendError(extras.getString("google.message_id"), extras.getString("error"));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }
}
