/*
 * Base adapter that separates creating a row view from filling it: getView and getDropDownView
 * create a view only when no recycled one is passed, reject a null result, then bind the item at
 * the position. Drop-down rows reuse newView and bindView unless a subclass overrides
 * getDropDownView2 or bindDropDownView. The inflater is built once from the constructor's context.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class InflatingListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    public InflatingListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView( inflater, position, parent);
            if (convertView == null) {
                throw new IllegalStateException( "newView result must not be null." );
            }
        }
        // A recycled convertView arrives already filled for another position, so bindView must set
        // every field it shows.
        bindView( this.<T>getItem(position), position, convertView );
        return convertView;
    }

    /**
     * Final like getView, so drop-down rows are customised only through getDropDownView2 and
     * bindDropDownView.
     */
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getDropDownView2( inflater, position, parent );
            if (convertView == null) {
                throw new IllegalStateException("newDropDownView result must not be null.");
            }
        }
        bindDropDownView( this.<T>getItem(position), position, convertView );
        return convertView;
    }

    public View getDropDownView2(LayoutInflater inflater, int position, ViewGroup parent) {
        return newView( inflater, position, parent );
    }

    public void bindDropDownView(T item, int position, View view) {
        bindView(item, position, view);
    }

    public Context getContext() {
        return context;
    }

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup parent);

    public abstract void bindView(T item, int position, View view);

    @Override
    public abstract T getItem(int arg0);
}
