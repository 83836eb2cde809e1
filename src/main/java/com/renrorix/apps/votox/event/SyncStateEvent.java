/*
 * Mutable pair of a last-sync time and pending flag, defaulting to 0 and false.
 */
package com.renrorix.apps.votox.event;

public class SyncStateEvent {
    public long lastSyncTime;
    public boolean pending;
}
