/*
 * Receives the confirmed date, or null when the date dialog is cancelled.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import org.threeten.bp.LocalDate;

public interface OnDateSelectedListener
{
    void onDateSelected(LocalDate date);
}
