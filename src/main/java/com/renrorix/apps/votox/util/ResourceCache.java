package com.renrorix.apps.votox.util;

import android.content.Context;

import com.renrorix.common.io.FileException;
import com.renrorix.common.io.FileUtils;

import java.io.File;

/**
 * Paths for CDN resources and for files under the external cache directory.
 */
public class ResourceCache {

    public static String cdnUrl(final String path) {
        // The path is appended without encoding.
        return Hosts.host("http://cdn.app.example") + "/resource/" + path;
    }

    public static String cdnUrlTimestamped(final String path) {
        return cdnUrl(path) + "?t=1";
    }

    /**
     * The full-size profile picture at path.
     */
    public static String profileAvatarUrl(final String path) {
        return cdnUrl(path);
    }

    /**
     * The small thumbnail uploaded beside the profile picture at path.
     */
    public static String avatarUrl(final String path) {
        return cdnUrl(path) + "?thumbnail=1";
    }

    /**
     * Creates the directory "conv/<id>" if needed. Returns null when ensureFile fails, so callers
     * must check.
     */
    public static File conversationCacheFile(final Context context, final Long convId) {
        File cacheFile = new File(context.getExternalCacheDir(), "conv/" + convId);

        try {
            FileUtils.ensureFile(cacheFile);
            return cacheFile;
        }
        catch (FileException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static File commentCacheFile(final Context context, final Long cmtId) {
        File cacheFile = new File(context.getExternalCacheDir(), "cmt/" + cmtId);

        try {
            FileUtils.ensureFile(cacheFile);

            return cacheFile;
        }
        catch (FileException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * These three only build a path, and nothing is created on disk.
     */
    public static File cacheFile(final Context context, final String filename) {
        return (new File(context.getExternalCacheDir(), filename));

    }

    public static File cacheDirFile(final Context context, final String dirname) {
        return (new File(context.getExternalCacheDir(), dirname));

    }

    public static File tempCacheFile(final Context context, final String filename) {
        return (new File(context.getExternalCacheDir(), filename));
    }

    /**
     * A file directly under the external cache, named as the server names a voice.
     */
    public static File getLocalFile(final Context context, final String filename) {
        return new File(context.getExternalCacheDir(), filename);
    }

    public static File getVoiceFile(final Context context, final String filename) {
        return new File(context.getExternalCacheDir(), filename);
    }

    /**
     * The directory that holds a talk's recorded comments, created if missing.
     */
    public static File getTalkDirectory(final Context context, final long talkId) {
        File directory = new File(context.getExternalCacheDir(), "talk/" + talkId);
        directory.mkdirs();
        return directory;
    }
}
