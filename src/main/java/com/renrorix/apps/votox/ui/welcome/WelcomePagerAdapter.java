/*
 * Supplies the four welcome pages. Each one is a WelcomeFragment built from the layout id at the
 * same index in layoutIds.
 */
package com.renrorix.apps.votox.ui.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renrorix.apps.votox.R;

class WelcomePagerAdapter extends FragmentStatePagerAdapter {

    final WelcomeActivity activity;

    /**
     * The array order is the page order, and its length is the page count.
     */
    final int[] layoutIds = {
            R.layout.welcome_fragment1,
            R.layout.welcome_fragment2,
            R.layout.welcome_fragment3,
            R.layout.welcome_fragment4
    };

    public WelcomePagerAdapter(WelcomeActivity that, FragmentManager fm) {
        super(fm);
        activity = that;
    }

    @Override
    public Fragment getItem(int i) {
        // The pager asks for indexes 0 to getCount()-1. FragmentStatePagerAdapter may call this
        // again for a page after dropping that page's fragment.
        return WelcomeFragment.create(layoutIds[i]);
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }
}
