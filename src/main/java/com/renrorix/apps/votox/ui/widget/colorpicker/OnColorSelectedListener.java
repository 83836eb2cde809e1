/*
 * Receives the string entry of a swatch when that swatch is tapped.
 */
package com.renrorix.apps.votox.ui.widget.colorpicker;

public interface OnColorSelectedListener
{
    void onColorSelected(String name);
}
