/*
 * Checks compact number formatting: values under 1000 stay plain, larger ones take a k or M suffix
 * with at most one decimal, and there is no decimal from 100 units up.
 */
package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompactNumberFormatterTest {
    @Test
    public void keepsOneDecimalBelowHundredUnitsAndTruncates() {
        assertEquals("999", CompactNumberFormatter.formatCompactNumber(999));
        assertEquals("1k", CompactNumberFormatter.formatCompactNumber(1000));
        // 1.999k is cut, not rounded, to 1.9k, and 2.35M on the last line becomes 2.3M the same
        // way.
        assertEquals("1.9k", CompactNumberFormatter.formatCompactNumber(1999));
        assertEquals("150k", CompactNumberFormatter.formatCompactNumber(150000));
        assertEquals("2.3M", CompactNumberFormatter.formatCompactNumber(2350000));
    }
}
