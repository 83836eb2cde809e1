/*
 * Checks distance text measured from the point 0,0: anything under a kilometre reads "< 1 km", and
 * longer distances are rounded to whole kilometres, by format as well.
 */
package com.renrorix.geo.format;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;

public class AddressFormatterTest {

    @Test
    public void distancesUnderAKilometreAndInRoundedKilometres() {
        Location here = new Location("test");
        here.setLatitude(0);
        here.setLongitude(0);
        // 0.005 degrees of latitude is about 553 m, one degree about 110.6 km.
        assertEquals("< 1 km", AddressFormatter.formatDistance(here, 0.005, 0));
        // About 110.6 km rounds to 111.
        assertEquals("111 km", AddressFormatter.formatDistance(here, 1, 0));
        assertEquals("111 km", AddressFormatter.format(here, 1, 0));
    }
}
