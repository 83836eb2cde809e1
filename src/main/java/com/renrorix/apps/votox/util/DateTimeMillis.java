package com.renrorix.apps.votox.util;

import org.a.a.g;
import org.a.a.o;

public class DateTimeMillis {

  /**
   * Returns milliseconds suitable for setRelativeTime.
   */
  public static long toEpochMillis(g dateTime) {
    return dateTime.a(o.a()).j().d();
  }

}
