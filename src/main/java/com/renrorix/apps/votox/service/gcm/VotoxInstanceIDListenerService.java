package com.renrorix.apps.votox.service.gcm;

import android.content.Intent;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Handle tokens when they are refreshed
 */
public class VotoxInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Hands the work to RegistrationIntentService, which queues repeated starts and runs them off
     * the main thread.
     */
    @Override
    public void onTokenRefresh() {
        // When tokens are refreshed, start RegistrationIntentService to obtain and send it to
        // the server
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
