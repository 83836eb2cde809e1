/*
 * Supplies the three pages of another user's profile screen. Page 0 is the profile fragment for
 * the user id with the activity's color, and pages 1 and 2 are user talk lists built with
 * different list arguments. getPageTitle gives each page its title.
 */
package com.renrorix.apps.votox.ui.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;

class UserProfilePagerAdapter extends FragmentStatePagerAdapter2 {
    final NewUserProfileActivity activity;
    final long userId;

    public UserProfilePagerAdapter(NewUserProfileActivity activity, FragmentManager fm, long userId) {
        super(fm);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public Fragment createFragment(int position) {
        final Fragment fragment;
        // createFragment and getPageTitle must cover the same positions as getCount's 3; any other
        // position throws UnsupportedOperationException instead of returning null.
        switch (position) {
            case 0:
                // activity.color is read whenever this page is created, so a recreated fragment
                // gets the value current at that moment.
                fragment = ProfileFragment.newInstance(userId, activity.color);
                break;
            case 1:
                fragment = TalkListFragment.newUserInstance(6, userId);
                break;
            case 2:
                fragment = TalkListFragment.newUserInstance(7, userId);
                break;
            default:
                throw new UnsupportedOperationException("Unknown position=" + position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final String title;
        switch (position) {
            case 0:
                title = activity.getString(R.string.sub_title_profile);
                break;
            case 1:
                title = activity.getString(R.string.sub_title_written_votalk);
                break;
            case 2:
                title = activity.getString(R.string.sub_title_liked_votalk);
                break;
            default:
                throw new UnsupportedOperationException("Unknown position=" + position);
        }
        return title;
    }
}
