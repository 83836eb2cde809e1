/*
 * Provides a Timber tree that forwards error-level log calls carrying a throwable to Crashlytics
 * and discards every other log call. It also keeps the Application it was built with and a
 * per-thread date format for log-file-style names.
 */
package com.renrorix.apps.votox.data;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import timber.log.Timber;

public final class LoggingModule {
  /**
   * ThreadLocal gives each thread its own SimpleDateFormat, because that class keeps mutable state
   * and is not thread-safe.
   */
  private static final ThreadLocal<DateFormat> DATE_FORMAT =
      new ThreadLocal<DateFormat>() {
        @Override protected DateFormat initialValue() {
          return createDateFormat();
        }

        protected DateFormat createDateFormat() {
          return new SimpleDateFormat("yyyy-MM-dd-HHmmss.'log'", Locale.US);
        }
      };

  private final Application application;

  public LoggingModule(Application context) {
    this.application = context;
  }

  public Timber.Tree createLogTree() {
      return new Timber.Tree() {
          @Override
          protected void log(int priority, String tag, String message, Throwable t) {
              // only errors with a throwable are reported
              if (priority == Log.ERROR && t != null) {
                  // Reporting failures are swallowed so that a log call never throws back into the
                  // code that logged.
                  try {
                      Crashlytics.logException(t);
                  } catch (Exception e) {
                      // silent
                  }
              }
          }
      };
  }
}
