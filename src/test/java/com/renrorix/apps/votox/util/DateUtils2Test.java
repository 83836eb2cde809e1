package com.renrorix.apps.votox.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

// The app's start registers the time-zone data that LocalDate.now() reads.
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void getAgeCountsWholeYears() {
        LocalDate today = LocalDate.now();
        assertEquals(13, DateUtils2.getAge(today.minusYears(13)));
        // One day short of a 13th birthday is still 12.
        assertEquals(12, DateUtils2.getAge(today.minusYears(13).plusDays(1)));
    }
}
