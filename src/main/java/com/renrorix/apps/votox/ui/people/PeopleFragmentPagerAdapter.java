/*
 * Pager adapter with two tabs of people lists. Position 0 uses the sub_title_near string and
 * position 1 uses sub_title_logined, both read from the host fragment's resources. Each page is a
 * PeopleListFragment built for its position.
 */
package com.renrorix.apps.votox.ui.people;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;

class PeopleFragmentPagerAdapter extends FragmentStatePagerAdapter2 {

    final PeopleFragment fragment;

    /**
     * startPage is passed straight to the base adapter.
     */
    public PeopleFragmentPagerAdapter(PeopleFragment fragment, FragmentManager fm, int startPage) {
        super(fm, startPage);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // Only the page whose position equals getStartPage() gets true. For example, with
        // startPage 1, page 0 gets false and page 1 gets true.
        return PeopleListFragment.newInstance(position, position == getStartPage());
    }

    @Override
    public int getCount() {
        // The page count is fixed, and getPageTitle must handle every position below it.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return fragment.getResources().getString(R.string.sub_title_near);
            case 1:
                return fragment.getResources().getString(R.string.sub_title_logined);
            default:
                // Only positions outside 0 and 1 reach this branch.
                throw new UnsupportedOperationException("Unknown position=" + position);
        }
    }
}
