/*
 * Pager adapter for five talk tabs. createFragment builds a TalkListFragment for each position and
 * marks whether it is the selected one, and getPageTitle maps each position to a string resource.
 */
package com.renrorix.apps.votox.ui.talk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;

class TalkPagerAdapter extends FragmentStatePagerAdapter2 {

    private final TalkFragment fragment;
    private int selectedPosition;

    public TalkPagerAdapter(TalkFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // The second argument is true only when position equals selectedPosition.
        return TalkListFragment.newInstance(position, position == selectedPosition);
    }

    @Override
    public int getCount() {
        // This count must match the cases in getPageTitle; a count above five would make
        // getPageTitle throw for the extra positions.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return fragment.getResources().getString(R.string.sub_title_new);
            case 1:
                return fragment.getResources().getString(R.string.sub_title_trending);
            case 2:
                return fragment.getResources().getString(R.string.sub_title_near);
            case 3:
                return fragment.getResources().getString(R.string.sub_title_liked);
            case 4:
                return fragment.getResources().getString(R.string.sub_title_my);
            default:
                // Positions outside 0 to 4 fail loudly; for example, position 5 gives "Unknown
                // position=5".
                throw new UnsupportedOperationException("Unknown position=" + position);
        }
    }
}
