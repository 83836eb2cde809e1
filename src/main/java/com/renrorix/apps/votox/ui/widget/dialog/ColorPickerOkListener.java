/*
 * Connects the positive button of the color dialog to ColorPickerDialog.onOkClicked and passes on
 * the clicked dialog and button id unchanged.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import android.content.DialogInterface;

final class ColorPickerOkListener
        implements DialogInterface.OnClickListener
{
    private final ColorPickerDialog dialog;

    private ColorPickerOkListener(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(ColorPickerDialog dialog)
    {
        return new ColorPickerOkListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The field holds the fragment, while the parameter of the same name is the dialog
        // interface that was clicked.
        this.dialog.onOkClicked(dialog, which);
    }
}
