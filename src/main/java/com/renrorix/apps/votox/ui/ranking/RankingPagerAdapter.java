/*
 * Supplies the two pages of the ranking pager: position 0 is the talk ranking list and position 1
 * the people ranking. Each page is built with a flag that says whether it loads at once, and each
 * title comes from string resources read through the owning RankingFragment.
 */
package com.renrorix.apps.votox.ui.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;

class RankingPagerAdapter extends FragmentStatePagerAdapter2 {
    /**
     * Used only to reach resources for the page titles, which are read again on each getPageTitle
     * call.
     */
    final RankingFragment fragment;

    public RankingPagerAdapter(RankingFragment fragment, FragmentManager fm, int startPage) {
        super(fm, startPage);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            // A page loads at once only when its position equals getStartPage(). For example, when
            // getStartPage() is 0, only the talk page loads at once.
            return RankingTalkListFragment.newInstance(position == getStartPage());
        }
        // Every position other than 0 builds the people page, and getCount keeps positions to 0
        // and 1.
        return RankingPeopleFragment.newInstance(position == getStartPage());
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = fragment.getResources().getString(R.string.sub_title_votalk);
                break;
            case 1:
                title = fragment.getResources().getString(R.string.title_people);
                break;
            default:
                // Any position other than 0 or 1 is rejected, which matches the count of two
                // pages.
                throw new UnsupportedOperationException("Unknown position=" + position);
        }
        return title;
    }
}
