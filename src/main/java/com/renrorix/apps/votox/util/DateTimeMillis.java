/*
 * Converts an Instant to epoch milliseconds; the round trip through the system zone leaves the
 * instant unchanged.
 */
package com.renrorix.apps.votox.util;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

public class DateTimeMillis {

  public static long toEpochMillis(Instant dateTime) {
    return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

}
