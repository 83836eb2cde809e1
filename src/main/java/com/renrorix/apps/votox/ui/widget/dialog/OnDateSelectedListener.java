package com.renrorix.apps.votox.ui.widget.dialog;

import org.a.a.h;

/**
 * The date is null when the user cancels the dialog.
 */
public interface OnDateSelectedListener
{
    void onDateSelected(h date);
}
