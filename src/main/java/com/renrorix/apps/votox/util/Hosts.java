package com.renrorix.apps.votox.util;

/**
 * The backend hosts. The system property votox.host (e.g. http://127.0.0.1:8080) points the app at
 * another server: it replaces the given API, CDN and signalling hosts, in the ws scheme for a
 * WebSocket host. Unset, the given host stays.
 */
public class Hosts {

    public static String host(String given) {
        String host = System.getProperty("votox.host");
        if (host == null) return given;
        return given.startsWith("ws") ? host.replaceFirst("^http", "ws") : host;
    }
}
