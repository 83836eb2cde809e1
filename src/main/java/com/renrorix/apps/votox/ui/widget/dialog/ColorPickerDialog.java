/*
 * Shows the color adapter as a five-column grid inside an alert dialog and reports the chosen
 * entry when the positive button is pressed. The optional starting color travels in the fragment
 * arguments under "color". The adapter is built in onCreateDialog and read back by onOkClicked,
 * which the positive-button listener calls.
 */
package com.renrorix.apps.votox.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.widget.colorpicker.ColorAdapter;
import com.renrorix.apps.votox.ui.widget.scroll.ColorSwatchDecoration;

public class ColorPickerDialog
        extends DialogFragment
{
    private OnColorPickedListener listener;
    private ColorAdapter colorAdapter;

    public static ColorPickerDialog newInstance(String defaultColor)
    {
        ColorPickerDialog picker = new ColorPickerDialog();
        // With no default color, no arguments are set, and the adapter then picks a random
        // starting color.
        if (defaultColor != null) {
            Bundle args = new Bundle();
            args.putString("color", defaultColor);
            picker.setArguments(args);
        }
        return picker;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        RecyclerView view = (RecyclerView) LayoutInflater.from(getActivity())
                .inflate(R.layout.color_picker_view, null);
        // Passing false makes the adapter load the sorted_colors array.
        colorAdapter = new ColorAdapter(getActivity(),
                false,
                getArguments() != null ? getArguments().getString("color") : null);
        view.setAdapter(colorAdapter);
        view.setHasFixedSize(true);
        view.addItemDecoration(new ColorSwatchDecoration(getActivity()));
        // The grid shows five swatches per row. Each swatch is spaced by the margin decoration
        // added above.
        view.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_pick_color)
                .setView(view)
                .setPositiveButton(R.string.btn_set, ColorPickerOkListener.create(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Runs only from the positive button, so colorAdapter has already been built. Cancelling sends
     * nothing to the listener.
     */
    final void onOkClicked(DialogInterface dialog, int which)
    {
        if (listener != null) {
            listener.onColorPicked(colorAdapter.getSelectedName());
        }
    }
}
