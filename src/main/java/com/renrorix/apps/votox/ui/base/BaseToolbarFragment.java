/*
 * Fragment base that, once its view exists, makes the bound toolbar the host activity's action
 * bar, sets the title from getTitleResId and shows the up arrow.
 */
package com.renrorix.apps.votox.ui.base;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.renrorix.apps.votox.R;

/**
 * The hosting activity must be an AppCompatActivity, or getToolbarActivity throws ClassCastException.
 */
public abstract class BaseToolbarFragment extends UnbindingFragment {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * May be null when the layout has no fab, because its binding is optional.
     */
    @Bind(R.id.fab)
    public FloatingActionButton fab;

    protected abstract int getTitleResId();

    protected AppCompatActivity getToolbarActivity() {
        return (AppCompatActivity) getActivity();
    }

    protected android.support.v7.app.ActionBar getActionBarCompat() {
        return getToolbarActivity().getSupportActionBar();
    }

    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Runs first so that getActionBarCompat returns the bar for this toolbar before the up
        // arrow is set on it.
        getToolbarActivity().setSupportActionBar(toolbar);
        getToolbarActivity().setTitle(getTitleResId());
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
    }

}
