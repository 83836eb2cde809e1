/*
 * Enum spinner adapter whose item views are inflated from the toolbar_spinner_item layout, with
 * attachToRoot false so the caller attaches each view to the container.
 */
package com.renrorix.apps.votox.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;

public class ToolbarSpinnerAdapter<T extends Enum<T>> extends com.renrorix.apps.votox.ui.widget.EnumSpinnerAdapter<T> {

    public ToolbarSpinnerAdapter(Context context, Class<T> enumType) {
        super(context, enumType);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.toolbar_spinner_item, container, false);
    }

}
