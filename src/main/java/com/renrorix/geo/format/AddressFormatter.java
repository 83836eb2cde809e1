package com.renrorix.geo.format;

import android.location.Location;

import java.util.Locale;

/**
 * Texts for how far a place is from the user: "< 1 km" under one kilometre, otherwise the
 * rounded number of kilometres, e.g. "12 km".
 */
public class AddressFormatter {

    public static String formatDistance(Location from, double latitude, double longitude) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), latitude, longitude,
                results);
        float meters = results[0];
        if (meters < 1000f) {
            return "< 1 km";
        }
        return String.format(Locale.US, "%d km", Math.round(meters / 1000f));
    }

    public static String format(Location from, double latitude, double longitude) {
        return formatDistance(from, latitude, longitude);
    }

    /**
     * Where a place has no address, its distance stands for it.
     */
    public static String formatAddress(Location from, double latitude, double longitude) {
        return formatDistance(from, latitude, longitude);
    }
}
