/*
 * Shortens a long to at most one decimal place plus a unit suffix. It divides by the largest unit,
 * a power of a thousand, that is not above the value, and it truncates rather than rounds.
 */
package com.renrorix.apps.votox.util;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Helper class for formatting big numbers to their smaller forms like:
 * 1000 -> 1k
 * 1500 -> 1.5k
 * 1000000 -> 1M
 * 2350000 -> 2.3M
 */
public class CompactNumberFormatter {
    private static final NavigableMap<Long, String> units;
    static {
        units = new TreeMap<>();
        units.put(1000L, "k");
        units.put(1000000L, "M");
        units.put(1000000000L, "G");
        units.put(1000000000000L, "T");
        units.put(1000000000000000L, "P");
    }

    public static String formatCompactNumber(long value) {
        // Every value under 1000, negatives included, is returned as plain digits, so floorEntry
        // below always finds a key.
        if (value < 1000) {
            return Long.toString(value);
        }

        Map.Entry<Long, String> e = units.floorEntry(value);
        Long divideBy = e.getKey();
        String abbreviation = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: 2350000 / 100000 = 23, shown as
        // 2.3M; 2390000 also gives 23, so that digit is cut, not rounded.
        long shortRepresentation = value / (divideBy / 10);
        // A decimal is shown only under ten units with a nonzero tenth: 1000 gives 10 and prints
        // 1k, while 150000 gives 1500 and prints 150k.
        boolean hasDecimal = shortRepresentation < 100 && (shortRepresentation / 10.) != (shortRepresentation / 10);
        return hasDecimal ? (shortRepresentation / 10.) + abbreviation : (shortRepresentation / 10) + abbreviation;
    }
}
