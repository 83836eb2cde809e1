package com.renrorix.apps.votox.util;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class DateUtils2 {

    /**
     * Whole years from date to today, i.e. the age of someone born on date.
     */
    public static int getAge(LocalDate date) {
        return Period.between(date, LocalDate.now()).getYears();
    }

    public static String formatLongDate(LocalDate date) {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(date);
    }
}
