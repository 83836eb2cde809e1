/*
 * Gives a path's CDN address by handing it on to ResourceCache.cdnUrl unchanged.
 */
package com.renrorix.apps.votox.util;

public class UrlUtils {

    public static String cdnUrl(String path) {
        return ResourceCache.cdnUrl(path);
    }
}
