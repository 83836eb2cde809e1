package com.renrorix.apps.votox.ui.people;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.data.model.reasons.DistanceRange;
import com.renrorix.apps.votox.data.model.reasons.GenderFilter;
import com.renrorix.apps.votox.ui.base.BaseTabFragment;
import com.renrorix.apps.votox.ui.base.EnumSpinnerAdapter;
import com.renrorix.apps.votox.ui.base.FragmentStatePagerAdapter2;
import com.renrorix.apps.votox.util.AppPrefs;

import timber.log.Timber;

/**
 * Hosts the two people tabs (position 0 and 1). The toolbar spinner swaps its adapter and
 * selection to match the current tab.
 */
public class PeopleFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.toolbar_spinner)
    Spinner spinner;

    /**
     * These are the spinner positions per tab, loaded from prefs. Child list fragments read them
     * as the distance or gender value of their request.
     */
    int nearPosition;
    int loggedPosition;

    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private Animation fadeInAnimation, fadeOutAnimation;
    private EnumSpinnerAdapter<DistanceRange> nearAdapter;
    private EnumSpinnerAdapter<GenderFilter> loggedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.people_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pager is used on the next line, so setupPager has to run first.
        setupPager();
        pager.addOnPageChangeListener(this);


        // Restored before updateSpinner so the first selection shown matches the stored prefs.
        nearPosition = AppPrefs.getDistance(getActivity());
        loggedPosition = AppPrefs.getGender(getActivity());

        nearAdapter = new EnumSpinnerAdapter<DistanceRange>(getActivity(), DistanceRange.class);
        loggedAdapter = new EnumSpinnerAdapter<GenderFilter>(getActivity(), GenderFilter.class);

        updateSpinner(pager.getCurrentItem());
    }

    @Override
    public void onStop() {
        // Stored on stop so createAdapter can reopen the same tab next time.
        AppPrefs.setLastPeopleTab(getActivity(), pager.getCurrentItem());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_people;
    }

    @Override
    protected FragmentStatePagerAdapter2 createAdapter() {
        return new PeopleFragmentPagerAdapter(this, getChildFragmentManager(), AppPrefs.getLastPeopleTab(getActivity()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        final FragmentStatePagerAdapter2 adapter = (FragmentStatePagerAdapter2) pager.getAdapter();

        // The adapter may not have created the fragment for this position yet. In that case
        // initialize is skipped.
        final PeopleListFragment fragment = (PeopleListFragment) adapter.getFragment(position);

        if (fragment != null) {
            Timber.d("initLayout at position=%d", position);
            fragment.initialize();
        } else {
            Timber.d("talkListFragment at position=%d is null", position);
        }

        updateSpinner(position);
    }

    private void updateSpinner(int position) {
        // The listener is detached while the adapter and selection change, so the programmatic
        // setSelection does not count as a user choice. The equality checks in onItemSelected also
        // ignore a callback that repeats the stored position.
        spinner.setOnItemSelectedListener(null);

        // For any position other than 0 or 1, the spinner keeps its current adapter.
        if (position == 0) {

            spinner.setAdapter(nearAdapter);
            spinner.setSelection(nearPosition);

        } else if (position == 1) {

            spinner.setAdapter(loggedAdapter);
            spinner.setSelection(loggedPosition);
        }

        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Stores the new choice for the current tab and reloads that tab's list. Picking the already
     * stored position returns early.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int pos = pager.getCurrentItem();

        Timber.d("subCategorySelected position=%d", position);

        // On a tab other than 0 or 1 nothing is stored, but the list is still reset.
        if (pos == 0) {
            if (nearPosition == position) return;
            nearPosition = position;

            AppPrefs.setDistance(getActivity(), position);

        } else if (pager.getCurrentItem() == 1) {
            if (loggedPosition == position) return;
            loggedPosition = position;

            AppPrefs.setGender(getActivity(), position);

        }


        final FragmentStatePagerAdapter2 adapter = (FragmentStatePagerAdapter2) pager.getAdapter();
        final PeopleListFragment fragment = (PeopleListFragment) adapter.getFragment(pos);

        if (fragment != null) {
            fragment.resetList();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
