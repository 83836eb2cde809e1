package com.renrorix.apps.votox.util;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

public class DateTimeMillis {

  /**
   * Returns milliseconds suitable for setRelativeTime.
   */
  public static long toEpochMillis(Instant dateTime) {
    return dateTime.a(ZoneId.a()).j().d();
  }

}
