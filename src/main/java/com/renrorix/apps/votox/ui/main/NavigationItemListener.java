/*
 * Adapts ONavigationView's item-selection callback to MainActivity.handleNavigationItem.
 */
package com.renrorix.apps.votox.ui.main;

import android.view.MenuItem;

import com.renrorix.design.widget.ONavigationView;

final class NavigationItemListener implements ONavigationView.OnNavigationItemSelectedListener {
  private final MainActivity activity;

  private NavigationItemListener(MainActivity activity) {
    this.activity = activity;
  }

  public static ONavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
    return new NavigationItemListener(activity);
  }

  @Override public boolean onNavigationItemSelected(MenuItem item) {
    // The activity's boolean is returned as-is, so the activity alone decides what result the view
    // receives for the selected item.
    return activity.handleNavigationItem(item);
  }
}
