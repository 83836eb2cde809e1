/*
 * Adapts NavigationView's item listener to a listener type declared inside this class, so callers
 * handle drawer item selections without naming the design library's interface.
 */
package com.renrorix.design.widget;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;
import android.view.MenuItem;

/**
 * The design library's navigation drawer, taking its item listener as this library's own type.
 */
public class ONavigationView extends NavigationView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public ONavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationItemSelectedListener(final OnNavigationItemSelectedListener listener) {
        // Each call wraps the given listener in a new NavigationView listener that forwards the
        // item and returns its answer; the wrapper calls the listener without a null check.
        super.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return listener.onNavigationItemSelected(item);
            }
        });
    }
}
