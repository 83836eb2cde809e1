/*
 * Immutable holder of one token string, fixed at construction and possibly null.
 */
package com.renrorix.apps.votox.event;

public class AuthTokenEvent {
    public final String token;

    public AuthTokenEvent(String token) {
        this.token = token;
    }
}
