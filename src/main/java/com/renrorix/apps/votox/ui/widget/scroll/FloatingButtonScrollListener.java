/*
 * Shows a floating action button when the list reports a negative vertical scroll and hides it on
 * a positive one. It relies on the direction callbacks of ScrollDirectionListener.
 */
package com.renrorix.apps.votox.ui.widget.scroll;

import android.support.design.widget.FloatingActionButton;

public class FloatingButtonScrollListener
        extends ScrollDirectionListener
{
    private final FloatingActionButton button;

    public FloatingButtonScrollListener(FloatingActionButton button)
    {
        this.button = button;
    }

    @Override
    public void onScrollDown()
    {
        button.show();
    }

    @Override
    public void onScrollUp()
    {
        button.hide();
    }
}
