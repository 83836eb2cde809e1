/*
 * Shows every constant of an enum class in a spinner, optionally preceded by a null entry, using
 * the platform's simple spinner item layouts for the closed row and the drop-down rows. The base
 * adapter inflates a row only when none is recycled and then binds it, which writes getLabel of
 * the item into the row's text1 view. Three known enum types get context-dependent labels; any
 * other value falls back to String.valueOf.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrorix.apps.votox.data.model.reasons.DistanceRange;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.data.model.reasons.RankingPeriod;

import butterknife.ButterKnife;

public class EnumSpinnerAdapter<T extends Enum<T>> extends InflatingListAdapter {
    private final boolean nullFirst;
    private final T[] constants;

    /**
     * 1 when nullFirst is set, which shifts every constant down one position; otherwise 0.
     */
    private final int offset;

    public EnumSpinnerAdapter(Context context, Class<T> enumClass) {
        this( context, enumClass, false );
    }

    public EnumSpinnerAdapter(Context context, Class<T> enumClass, boolean nullFirst) {
        super( context );
        this.constants = enumClass.getEnumConstants();
        this.nullFirst = nullFirst;
        this.offset = nullFirst ? 1 : 0;
    }

    @Override
    public final int getCount() {
        return constants.length + offset;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt( position );
    }

    public final T getItemAt(int position) {
        // With nullFirst and three constants, getCount is 4, position 0 yields null and position 3
        // yields constants[2].
        return nullFirst && position == 0 ? null : this.constants[position - offset];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate( android.R.layout.simple_spinner_item, parent, false );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(Object item, int position, View view) {
        // The base class is used raw, so its bindView takes Object; this cast is unchecked and
        // relies on the items coming from getItemAt.
        bindView((T) item, position, view);
    }

    public final void bindView(T item, int position, View view) {
        ((TextView) ButterKnife.findById(view, android.R.id.text1)).setText(getLabel( item ));
    }

    @Override
    public final View getDropDownView2(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate( android.R.layout.simple_spinner_dropdown_item, parent, false );
    }

    protected String getLabel(T item) {
        return item instanceof DistanceRange ? ((DistanceRange) item).distance(getContext()) :
                item instanceof GenderFilter ? ((GenderFilter) item).gender(getContext()) :
                        item instanceof RankingPeriod ? ((RankingPeriod) item).ranking(getContext()) :
                                String.valueOf(item);
    }

}
