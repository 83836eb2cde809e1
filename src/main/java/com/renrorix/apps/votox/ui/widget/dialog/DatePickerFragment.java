/*
 * Wraps the platform date-picker dialog in a fragment that takes an optional start date and
 * reports the result as a LocalDate. The start date is stored as three ints in the arguments and
 * read back in onCreateDialog. Both buttons are replaced: confirming calls onDateConfirmed with
 * the picker's current date, and cancelling calls onDateCancelled, which sends null.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.renrorix.apps.votox.R;

import java.util.Calendar;

import org.threeten.bp.LocalDate;

public class DatePickerFragment
        extends DialogFragment
{
    private OnDateSelectedListener listener;

    public static DatePickerFragment newInstance(LocalDate defaultDate)
    {
        DatePickerFragment picker = new DatePickerFragment();
        if (defaultDate != null) {
            Bundle args = new Bundle(3);
            int year = defaultDate.getYear();
            // DatePicker months are zero-based and LocalDate months are one-based, so March (3) is
            // stored as 2.
            int month = defaultDate.getMonthValue() - 1;
            int day = defaultDate.getDayOfMonth();
            args.putInt("date.year", year);
            args.putInt("date.month", month);
            args.putInt("date.day", day);
            picker.setArguments(args);
        }
        return picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Calendar calendar = Calendar.getInstance();
        // These values are used only when no arguments were set. On the zero-based scale, month 2
        // is March.
        int year = 1991;
        int month = 2;
        int day = 15;
        Bundle args = getArguments();
        if (args != null) {
            year = args.getInt("date.year");
            month = args.getInt("date.month");
            day = args.getInt("date.day");
        }
        // The date-set callback is null because the positive button set below does the reporting.
        final DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                null,
                year, month, day);
        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE,
                getString(R.string.btn_set),
                DatePickerOkListener.create(this, datePicker));
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                getString(android.R.string.cancel),
                DatePickerCancelListener.create(this));
        return datePicker;
    }

    final void onDateConfirmed(DatePickerDialog dialog, DialogInterface dlgInterface, int pos)
    {
        if (listener != null) {
            DatePicker pick = dialog.getDatePicker();
            listener.onDateSelected(LocalDate.of(pick.getYear(),
                    pick.getMonth() + 1,
                    pick.getDayOfMonth()));
        }
    }

    final void onDateCancelled(DialogInterface dialogInterface, int pos)
    {
        if (listener != null) {
            // Cancelling is reported as a null date, so listeners must handle null.
            listener.onDateSelected(null);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener)
    {
        this.listener = listener;
    }
}
