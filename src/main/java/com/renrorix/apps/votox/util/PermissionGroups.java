/*
 * Groups Android permission names into arrays for permissions that are requested together, and
 * checks the int results of such a request. Each array names one or more manifest permissions, and
 * allPermissionsGranted reads the results array that matches a request.
 */
package com.renrorix.apps.votox.util;

import android.Manifest;
import android.content.pm.PackageManager;

public abstract class PermissionGroups {
    public static String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static String[] storageAudioPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    public static String[] storageCameraPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    public static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public static String[] audioSettingsPermissions = new String[] {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
    };

    public static String[] audioCameraPermissions = new String[] {
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    public static boolean allPermissionsGranted(int[] grantResults) {
        // An empty results array counts as not granted, so a request that returned no answers
        // never reaches the loop's true result.
        if (grantResults.length < 1) {
            return false;
        }

        for (int permission : grantResults) {
            // One result other than PERMISSION_GRANTED is enough: for {GRANTED, DENIED} the loop
            // stops at the second entry and returns false.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
