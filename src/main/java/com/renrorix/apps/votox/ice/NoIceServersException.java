/*
 * Unchecked exception that IceServerFetcher passes to onError when none of its sources yields a
 * server.
 */
package com.renrorix.apps.votox.ice;

public class NoIceServersException extends RuntimeException {
}
