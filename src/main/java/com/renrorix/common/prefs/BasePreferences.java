/*
 * Every read and write looks up the default shared preferences again through prefs, so callers
 * keep no instance and pass any Context. The put methods queue their write with apply, which
 * changes the in-memory values at once and writes the file in the background. saveString is the
 * only write that commits synchronously. Reading a key with a getter of another type than it was
 * stored with throws ClassCastException from SharedPreferences.
 */
package com.renrorix.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed reads and writes on the default shared preferences, the same file that
 * PreferenceManager.getDefaultSharedPreferences gives to anyone who reads it directly.
 */
public class BasePreferences {

    private static SharedPreferences prefs(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static int getInt(Context c, String key, int defValue) {
        // defValue is returned only when the key is absent, not when it holds 0.
        return prefs(c).getInt(key, defValue);
    }

    public static void putInt(Context c, String key, int value) {
        prefs(c).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context c, String key, boolean defValue) {
        return prefs(c).getBoolean(key, defValue);
    }

    public static void putBoolean(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context c, String key, long defValue) {
        return prefs(c).getLong(key, defValue);
    }

    public static void putLong(Context c, String key, long value) {
        prefs(c).edit().putLong(key, value).apply();
    }

    public static String getString(Context c, String key, String defValue) {
        return prefs(c).getString(key, defValue);
    }

    public static void putString(Context c, String key, String value) {
        // A null value removes the key, so a later getString returns its defValue.
        prefs(c).edit().putString(key, value).apply();
    }

    /**
     * Unlike putString, the value is on disk when this returns.
     */
    public static void saveString(Context c, String key, String value) {
        // commit blocks the calling thread until the write is done, so avoid it on the main thread
        // for frequent saves.
        prefs(c).edit().putString(key, value).commit();
    }
}
