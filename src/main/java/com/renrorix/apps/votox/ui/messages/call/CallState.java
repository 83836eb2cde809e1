/*
 * Four values a call's state can take; nothing here defines transitions.
 */
package com.renrorix.apps.votox.ui.messages.call;

public enum CallState {
    NEW,
    CONNECTED,
    CLOSED,
    ERROR
}
