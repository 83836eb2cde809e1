/*
 * Builds localized notification text about content reports from a Notification's nickname, numeric
 * type, content and metadata. reportResult picks one of four message templates from the type and
 * the metadata. All templates rely on shared helpers that map a type to a content kind, a reason
 * code to its label, a millisecond string to a rounded plural duration and a nickname to a display
 * name.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.realm.persist.Notification;
import com.renrorix.apps.votox.data.model.reasons.ReportReason;

public class ReportHelper {

  /**
   * Upper-cases only the first character; null or empty text throws.
   */
  public static String capitalize(String text) {
    return Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }

  public static String reportMessage(Context context, Notification notification) {
    return context.getString(R.string.notification_report_message, //
            reporterName(context, notification.getNickname()), //
            reportTypeName(context, notification.getType()), //
            reasonText(context, notification.getContent()), //
            reviewStatus(context, notification.getMetadata()));
  }

  public static String reportResult(Context context, Notification notification) {
    // Types 800 to 803 get a result message. No metadata gives the thank-you text, metadata whose
    // elapsed time is null (a value parsing to 0) gives the no-action text, and any other metadata
    // gives the banned text with the duration. Every other type falls through to reportReportee.
    switch (notification.getType()) {
      case 800:
      case 801:
      case 802:
      case 803:
        String text = null;
        if (!TextUtils.isEmpty(notification.getMetadata())) {
          final String elapsedTime = elapsedTime(context, notification.getMetadata());
          if (elapsedTime == null) {
            text = context.getString(R.string.report_result_none, //
                    reportTypeName(context, notification.getType()), //
                    reasonText(context, notification.getContent()));
          } else {
            text = context.getString(R.string.report_result_banned, //
                    reportTypeName(context, notification.getType()), //
                    reasonText(context, notification.getContent()), //
                    elapsedTime);
          }
        } else {
          text = context.getString(R.string.report_result_thank_you, //
                  reportTypeName(context, notification.getType()), //
                  reasonText(context, notification.getContent()));
        }
        return text;
      default:
        return reportReportee(context, notification);
    }
  }

  public static String reporteeLine(Context context, Notification notification) {
    return context.getString(R.string.notification_reportee, //
            elapsedTime(context, notification.getMetadata()), //
            reportTypeName(context, notification.getType()));
  }

  public static String reportReportee(Context context, Notification notification) {
    return context.getString(R.string.report_reportee, //
            elapsedTime(context, notification.getMetadata()), //
            reportTypeName(context, notification.getType()));
  }

  /**
   * Known reason codes become their localized label; any other content, including null, is
   * returned unchanged.
   */
  public static String reasonText(Context context, String content) {
    String reason = null;
    if (ReportReason.SEXUAL_CONTENT.reason().equals(content)) {
      reason = context.getString(R.string.report_reason_sexual_content);
    } else if (ReportReason.SPAM.reason().equals(content)) {
      reason = context.getString(R.string.report_reason_spam);
    } else if (ReportReason.ABUSIVE_OR_HARMFUL.reason().equals(content)) {
      reason = context.getString(R.string.report_reason_abusive);
    } else {
      reason = content;
    }
    return reason;
  }

  public static String elapsedTime(Context context, String elapsed) {
    long milliseconds = 0;

    try {
      // Non-numeric or null input is swallowed and leaves milliseconds at 0, which then formats as
      // a zero-seconds string instead of returning null. Only a value that parses to 0 returns
      // null.
      milliseconds = Long.parseLong(elapsed);
      if (milliseconds == 0) {
        return null;
      }
    } catch (Exception ignored) {
    }

    String period = null;
    Resources res = context.getResources();

    // Rounded to the nearest hour, minute or second
    if (milliseconds >= DateUtils.HOUR_IN_MILLIS) {
      // Adding half a unit before integer division rounds half up: 5,400,000 ms (90 minutes)
      // becomes 2 hours, and 90,000 ms becomes 2 minutes.
      final int hours = (int) ((milliseconds + 30 * DateUtils.MINUTE_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
      period = res.getQuantityString(R.plurals.hours, hours, hours);
    } else if (milliseconds >= DateUtils.MINUTE_IN_MILLIS) {
      final int minutes = (int) ((milliseconds + 30 * DateUtils.SECOND_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
      period = res.getQuantityString(R.plurals.minutes, minutes, minutes);
    } else {
      final int seconds = (int) ((milliseconds + DateUtils.SECOND_IN_MILLIS / 2) / DateUtils.SECOND_IN_MILLIS);
      period = res.getQuantityString(R.plurals.seconds, seconds, seconds);
    }

    return period;
  }

  public static String reportTypeName(Context context, int type) {
    String typeStr = null;

    // The two codes in each case pair share one label. Every other type, including 802 and 842,
    // falls to the conversation label.
    switch (type) {
      case 800:
      case 840:
        typeStr = context.getString(R.string.report_votalk);
        break;
      case 801:
      case 841:
        typeStr = context.getString(R.string.report_echo);
        break;
      case 803:
      case 843:
        typeStr = context.getString(R.string.report_comment);
        break;
      default:
        typeStr = context.getString(R.string.report_conversation);
    }

    return typeStr;
  }

  public static String reviewStatus(Context context, String metadata) {
    // Any non-null metadata, even an empty string, counts as reviewed.
    if (metadata != null) {
      return context.getString(R.string.report_reviewed);
    } else {
      return context.getString(R.string.report_in_review);
    }
  }

  public static String reporterName(Context context, String nickname) {
    // A nickname of exactly "?" is replaced by a generic label; anything else, including null, is
    // returned as is.
    return "?".equals(nickname) ? context.getString(R.string.report_votoxer) : nickname;
  }

}
