/*
 * Immutable carrier of one echo id, with a readable toString.
 */
package com.renrorix.apps.votox.event;

public class EchoUpgradedEvent {
    public final long echoId;

    public EchoUpgradedEvent(long echoId) {
        this.echoId = echoId;
    }

    @Override
    public String toString() {
        // For id 7 this yields EchoUpgradedEvent{id='7'}.
        return new StringBuilder()
                .append("EchoUpgradedEvent")
                .append("{id='")
                .append(echoId)
                .append("'}")
                .toString();
    }
}
