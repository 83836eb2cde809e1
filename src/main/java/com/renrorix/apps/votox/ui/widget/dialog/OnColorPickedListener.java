/*
 * Receives the chosen color's string entry when the dialog's positive button is pressed.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

public interface OnColorPickedListener
{
    void onColorPicked(String colorName);
}
