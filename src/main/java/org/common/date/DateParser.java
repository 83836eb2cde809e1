package org.common.date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

import java.util.Date;

/**
 * The server's timestamps arrive as Instants; the Realm models keep java.util.Date.
 */
public class DateParser {

    public static Date parse(Instant instant) {
        return DateTimeUtils.toDate(instant);
    }
}
