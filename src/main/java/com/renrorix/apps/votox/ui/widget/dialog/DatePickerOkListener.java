/*
 * Connects the positive button of the date dialog to DatePickerFragment.onDateConfirmed. It keeps
 * the concrete DatePickerDialog from construction because the DialogInterface passed to onClick
 * does not give access to the date picker.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

final class DatePickerOkListener
        implements DialogInterface.OnClickListener
{
    private final DatePickerFragment fragment;
    private final DatePickerDialog dialog;

    private DatePickerOkListener(DatePickerFragment fragment,
                                 DatePickerDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(DatePickerFragment fragment,
                                                         DatePickerDialog dialog)
    {
        return new DatePickerOkListener(fragment, dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // this.dialog is the stored picker dialog, and dialog is the interface that was clicked.
        // Both are passed through along with the button id.
        fragment.onDateConfirmed(this.dialog, dialog, which);
    }
}
