/*
 * Toolbar fragment with tabs driven by a ViewPager. setupPager gets the adapter from
 * createAdapter, shows the adapter's start page and links the tabs to the pager.
 */
package com.renrorix.apps.votox.ui.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.renrorix.apps.votox.R;

public abstract class BaseTabFragment extends BaseToolbarFragment implements View.OnLayoutChangeListener {

    @Bind(R.id.coordinator_layout)
    protected CoordinatorLayout coordinatorLayout;

    @Bind(R.id.tabs)
    protected TabLayout tabs;

    @Bind(R.id.appbar)
    protected AppBarLayout appBar;

    @Bind(R.id.pager)
    protected ViewPager pager;

    protected abstract FragmentStatePagerAdapter2 createAdapter();

    protected void setupPager() {
        FragmentStatePagerAdapter2 adapter = createAdapter();
        pager.setAdapter(adapter);
        // The pager already starts at 0, so only a positive start page needs setting; for example,
        // start page 2 selects the third tab.
        if (adapter.getStartPage() > 0) {
            pager.setCurrentItem(adapter.getStartPage());
        }
        // Called after the adapter and current item are set, so the tabs reflect both.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Relinks the tabs to the pager on the first layout change, then unregisters, so it runs
        // once per registration.
        tabs.setupWithViewPager(pager);
        tabs.removeOnLayoutChangeListener(this);
    }

}
