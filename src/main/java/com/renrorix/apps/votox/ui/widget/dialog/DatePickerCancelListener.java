/*
 * Connects the negative button of the date dialog to DatePickerFragment.onDateCancelled, which
 * reports a null date to the fragment's listener.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import android.content.DialogInterface;

final class DatePickerCancelListener
        implements DialogInterface.OnClickListener
{
    private final DatePickerFragment fragment;

    private DatePickerCancelListener(DatePickerFragment fragment)
    {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(DatePickerFragment fragment)
    {
        return new DatePickerCancelListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button id is passed along, but onDateCancelled does not use it.
        fragment.onDateCancelled(dialog, which);
    }
}
